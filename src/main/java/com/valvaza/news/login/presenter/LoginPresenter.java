/*
 * Backs a LoginView with network calls for verification codes, user info, system configuration,
 * registration, third-party login and a code check, each sent through the shared ApiClient and
 * handled by an anonymous CancelableObserver. Most calls subscribe through subscribeShowingErrors
 * from BasePresenter, and loadSystemConfig uses subscribeQuietly. A server state of 1, or
 * isSuccess, selects the success callback, and other states pass the server's message on to the
 * view or to a toast. Passwords are AES-encrypted with secretKey, and checkVerifyCode2
 * RSA-encrypts the code before sending it.
 */
package com.valvaza.news.login.presenter;

import android.util.Log;

import com.valvaza.news.login.util.RsaUtils;
import com.valvaza.news.login.view.LoginView;
import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.CancelableObserver;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctbase.entity.SystemConfig;
import com.valvaza.news.mctlogin.model.LoginResultBean;
import com.valvaza.news.mctlogin.model.VerifyCodeBean;
import com.valvaza.news.mctutils.AesUtils;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.UserSession;
import com.valvaza.news.mvvm.common.data.model.UserCountInfo;
import com.valvaza.newslite.R;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LoginPresenter extends BasePresenter<LoginView> {
    /**
     * Key that register passes to AesUtils.encryptAes.
     */
    String secretKey = "AES_SECRET_KEY_PLACEHOLDER";

    public LoginPresenter(LoginView view) {
        super(view);
    }

    public void requestVerifyCode(String phone, int intention) {
        Observable<BaseBean<VerifyCodeBean>> observable = ApiClient.getInstance().getLoginApi().getVerifyCode(phone, intention);
        // The dialog is closed in onNext for either state and in onError, so both callbacks must
        // keep their hide call.
        view.showProgressDialog();
        subscribeShowingErrors(observable, new CancelableObserver<BaseBean<VerifyCodeBean>>() {
            @Override
            public void onNext(BaseBean<VerifyCodeBean> verifyCodeBeanBean) {
                if (verifyCodeBeanBean.getState() == 1) {
                    view.onVerifyCodeResult(verifyCodeBeanBean.getResult());
                } else {
                    // Unlike ForgetPasswordPresenter, a rejected request is shown as a toast
                    // rather than through a view method.
                    AppUtils.showToastText(verifyCodeBeanBean.getClient_msg());
                }
                view.hideProgressDialog();
            }

            @Override
            public void onError(Throwable t) {
                view.hideProgressDialog();
                // A network failure shows the fixed net_error string instead of any server text.
                AppUtils.showToastRes(R.string.net_error);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void loadUserInfo(int memberId) {
        // Uses the own-profile endpoint when memberId matches the logged-in member from
        // UserSession, and otherwise looks the member up by id. With session member 42,
        // loadUserInfo(42) calls getMyUserInfo and loadUserInfo(7) calls getUserInfoById(7).
        Observable<BaseBean<UserCountInfo>> observable = memberId == UserSession.getMemberId()
                ? ApiClient.getInstance().getMineApi().getMyUserInfo()
                : ApiClient.getInstance().getMineApi().getUserInfoById(memberId);
        subscribeShowingErrors(observable, new CancelableObserver<BaseBean<UserCountInfo>>() {

            @Override
            public void onNext(BaseBean<UserCountInfo> baseBean) {
                // Non-success states are dropped silently, so the view only ever receives a
                // successful result.
                if (baseBean.getState() != 1) {

                    return;
                }
                view.onUserCountInfo(baseBean.getResult());
            }

            @Override
            public void onError(Throwable throwable) {

            }

        });
    }

    public void loadSystemConfig() {
        subscribeQuietly(ApiClient.getInstance().getMineApi().querySystemConfig(), new CancelableObserver<BaseBean<SystemConfig>>() {
            @Override
            public void onNext(BaseBean<SystemConfig> baseBean) {
                // A null result leaves every flag unchanged and makes no view call.
                if (baseBean.getResult() != null) {
                    // Each flag is true only when the server value equals SystemConfig.TASK_OPEN.
                    // They are static fields, so the values last for the process and are seen by
                    // every reader.
                    SystemConfig.TASK_BIND_MOBILE_ACTIVED = baseBean.getResult().getBindMobile() == SystemConfig.TASK_OPEN;
                    SystemConfig.TASK_NOVICE_ACTIVED = baseBean.getResult().getNoviceGift() == SystemConfig.TASK_OPEN;
                    SystemConfig.TASK_MY_ICON_OPEN = baseBean.getResult().getMyIconOpen() == SystemConfig.TASK_OPEN;
                    SystemConfig.TASK_SECURITY_OPEN = baseBean.getResult().getOpenSecurity() == SystemConfig.TASK_OPEN;
                    view.onCodeSent();
                }
            }

            @Override
            public void onError(Throwable t) {
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void register(String phone, String password, String verifyCode, String invitationCode) {
        // If encryption throws, pwd stays null and registration is still sent.
        String pwd = null;
        try {
            pwd = AesUtils.encryptAes(password, secretKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        subscribeShowingErrors(ApiClient.getInstance().getLoginApi().userRegister(phone, pwd, verifyCode, invitationCode), new CancelableObserver<BaseBean<String>>() {
            @Override
            public void onNext(BaseBean<String> registerBean) {
                if (registerBean.getState() == 1) {
                    view.onLoginError(AppUtils.getStringFormat2(R.string.register_success));
                } else {
                    view.onError(registerBean.getClient_msg());
                    view.onVerifyCodeError(registerBean.getClient_msg());
                }
            }

            @Override
            public void onError(Throwable t) {
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void threePartyLogin2(String json) {
        Log.v("第三方登录", json);
        // The caller's JSON string is sent unchanged as the request body, labelled as UTF-8 JSON.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        Observable<BaseBean<LoginResultBean>> observable2 = ApiClient.getInstance().getLoginApi().threePartyLogin(body);

        // The view is null-checked here and in both callbacks, so with no view the request still
        // runs and no view calls are made.
        if (view != null) {
            view.showProgressDialog();
        }
        subscribeShowingErrors(observable2, new CancelableObserver<BaseBean<LoginResultBean>>() {

            @Override
            public void onNext(BaseBean<LoginResultBean> loginResultBean) {
                if (view != null) {
                    view.hideProgressDialog();
                    if (loginResultBean.getState() == 1) {
                        // The result is marked as a third-party login before the view receives it.
                        loginResultBean.getResult().setThirdParty(true);
                        view.onLoginSuccess(loginResultBean.getResult());
                    } else {
                        // This path reports getError_msg, whereas the other requests here use
                        // getClient_msg.
                        view.onPasswordError(loginResultBean.getError_msg());
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                if (view != null) {
                    view.hideProgressDialog();
                    // A network failure reports the fixed third-party-failure string.
                    view.onPasswordError(AppUtils.getStringFormat2(R.string.thire_party_login_fail));
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }

    public void checkVerifyCode2(String verifyCode) {
        // The code is encrypted with the embedded public key string, so only the cipher text is
        // sent.
        String cipherText = RsaUtils.encrypt(verifyCode,
                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCm1YchJdHVy9iXsDfQfMEB2mdO5wuaEiqUEerHO7HbKKkvhuIfc7haQV5bKTiKZ76FnkkXJMF+onMrQrrqk4TiWlYZoilesPM88jr01Z9MmhzKV7vWboVhYcd8cw2Mua0HwAMyl9TDt5OLWmT00C4/Lu72lRL21avxRTvmDQoAqQIDAQAB");
        subscribeShowingErrors(ApiClient.getInstance().getLoginApi().checkVerifyCode(cipherText),
                new CancelableObserver<BaseBean<String>>() {

                    @Override
                    public void onNext(BaseBean<String> stringBaseBean) {
                        // Success is read from isSuccess here rather than from a state of 1.
                        if (stringBaseBean.isSuccess()) {
                            view.onLoginStart();
                        } else {
                            view.onPhoneError(stringBaseBean.getClient_msg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                    }
                });
    }

}
