/*
 * Runs the forgotten-password flow for a VerifyCodeView: it requests a verification code for a
 * phone number and submits a password reset, both through the login API of the shared ApiClient.
 * Each request is subscribed through subscribeShowingErrors from BasePresenter. A state of 1 goes
 * to the view's result method, and any other state goes to view.onError with the server's client
 * message. The new password is AES-encrypted with secretKey before sending, while the second
 * password is sent as given.
 */
package com.valvaza.news.login.presenter;

import com.socks.library.KLog;
import com.valvaza.news.login.view.VerifyCodeView;
import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.CancelableObserver;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctlogin.model.VerifyCodeBean;
import com.valvaza.news.mctutils.AesUtils;

import io.reactivex.Observable;

public class ForgetPasswordPresenter extends BasePresenter<VerifyCodeView> {
    /**
     * Key passed to AesUtils.encryptAes for the new password. LoginPresenter holds the same value
     * in its own field.
     */
    String secretKey = "AES_SECRET_KEY_PLACEHOLDER";

    public ForgetPasswordPresenter(VerifyCodeView view) {
        super(view);
    }

    public void resetPassword(final String phone, String verifyCode, String password, String password2) {
        // If encryption throws, the stack trace is printed and pwd stays null, and the request is
        // still sent.
        String pwd = null;
        try {
            pwd = AesUtils.encryptAes(password, secretKey);
        } catch (Exception e) {
            e.printStackTrace();
        }

        subscribeShowingErrors(ApiClient.getInstance().getLoginApi().userFindPwd(phone, verifyCode, pwd, password2), new CancelableObserver<BaseBean<String>>() {
            @Override
            public void onNext(BaseBean<String> registerBean) {
                if (registerBean.getState() == 1) {
                    view.onVerifyCodeError(registerBean.getResult());
                } else {
                    view.onError(registerBean.getClient_msg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Failures are only logged; this request opened no progress dialog, so none needs
                // closing.
                KLog.e(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void requestVerifyCode(String phone, int intention) {
        Observable<BaseBean<VerifyCodeBean>> observable = ApiClient.getInstance().getLoginApi().getVerifyCode(phone, intention);
        // The dialog opened here is closed in onNext for either state and in onError, so both
        // paths must keep their hide call.
        view.showProgressDialog();
        subscribeShowingErrors(observable, new CancelableObserver<BaseBean<VerifyCodeBean>>() {
            @Override
            public void onNext(BaseBean<VerifyCodeBean> verifyCodeBeanBean) {
                if (verifyCodeBeanBean.getState() == 1) {
                    view.onVerifyCodeResult(verifyCodeBeanBean.getResult());
                } else {
                    view.onError(verifyCodeBeanBean.getClient_msg());
                }
                view.hideProgressDialog();
            }

            @Override
            public void onError(Throwable throwable) {
                KLog.e(throwable);
                view.hideProgressDialog();
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
