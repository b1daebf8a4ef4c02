/*
 * Changes the account password and requests verification codes for a phone number, turning server
 * replies into ChangePasswordView callbacks. changePassword encrypts only the new password with
 * AES and sends it alongside the old password as given. The result string, or else the server's
 * client message, goes back to the view. getVerifyCode2 shows the progress dialog for the length
 * of its request.
 */
package com.valvaza.news.mine.presenter;

import com.socks.library.KLog;
import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.CancelableObserver;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctlogin.model.VerifyCodeBean;
import com.valvaza.news.mctutils.AesUtils;
import com.valvaza.news.mine.view.ChangePasswordView;

import io.reactivex.Observable;

public class PasswordPresenter extends BasePresenter<ChangePasswordView> {

    public PasswordPresenter(ChangePasswordView view) {
        super(view);
    }

    /**
     * The key handed to AesUtils.encryptAes when the new password is encrypted.
     */
    String aesKey = "YOUR_16_CHAR_KEY";

    public void changePassword(String oldPwd, String newPwd) {
        String aes = null;
        try {
            aes = AesUtils.encryptAes(newPwd, aesKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Observable<BaseBean<String>> observable = ApiClient.getInstance().getMineApi().userChangePassword(oldPwd, aes);
        subscribeShowingErrors(observable, new CancelableObserver<BaseBean<String>>() {
            @Override
            public void onNext(BaseBean<String> bean) {
                // State 1 passes the result string on, and any other state shows the server's
                // client message; network errors are only logged.
                if(bean.getState() == 1) {
                    view.onChangePasswordSuccess(bean.getResult());
                } else {
                    view.onError(bean.getClient_msg());
                }
            }

            @Override
            public void onError(Throwable e) {
                KLog.e(e);
            }

            @Override
            public void onComplete() {
            }

        });
    }

    public void getVerifyCode2(final String phone, int type) {
        Observable<BaseBean<VerifyCodeBean>> observable = ApiClient.getInstance().getLoginApi().getVerifyCode(phone, type);
        // The dialog opened here is closed in both onNext and onError.
        view.showProgressDialog();
        subscribeShowingErrors(observable, new CancelableObserver<BaseBean<VerifyCodeBean>>() {
            @Override
            public void onNext(BaseBean<VerifyCodeBean> bean) {
                // Only states 1 and 0 reach the view; any other state just hides the dialog.
                if(bean.getState() == 1) {
                    view.showVerifyCode(bean.getResult());

                } else if (bean.getState() == 0) {
                    view.showVerifyCodeError(bean.getClient_msg());
                }
                view.hideProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                KLog.e(e);
                view.hideProgressDialog();
            }

            @Override
            public void onComplete() {
            }

        });
    }

}
