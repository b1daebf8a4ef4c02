/*
 * Drives the phone-binding screen. bindPhone encrypts the password with AES under encryptKey and
 * sends it, with the phone, code and invitation code, to the mine API. sendVerifyCode asks the
 * login API for a verification code. Both route the server reply to BindPhoneView by its state: 1
 * means success, 0 means show the server's client message, and any other state calls nothing.
 */
package com.valvaza.news.mine.presenter;

import com.socks.library.KLog;
import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.CancelableObserver;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctlogin.model.VerifyCodeBean;
import com.valvaza.news.mctutils.AesUtils;
import com.valvaza.news.mine.view.BindPhoneView;

/**
 * 绑定手机
 */

public class BindPhonePresenter extends BasePresenter<BindPhoneView> {

    /**
     * Key handed to AesUtils.encryptAes when encrypting the password in bindPhone; nothing else in
     * this class reads it.
     */
    String encryptKey = "REPLACE_WITH_KEY";

    public BindPhonePresenter(BindPhoneView view) {
        super(view);
    }

    public void bindPhone(boolean isExchangeCorn,String phone, String password, String code, String invitationCode) {
        // If encryption throws, the stack trace is printed and value stays null, and the request
        // below is still sent with that null password.
        String value = null;
        try {
            value = AesUtils.encryptAes(password, encryptKey);//密码加密
        } catch (Exception e) {
            e.printStackTrace();
        }
        subscribeShowingErrors(ApiClient.getInstance().getMineApi().bindingPhone(phone, value, code, invitationCode),
                new CancelableObserver<BaseBean<String>>() {
                    @Override
                    public void onNext(BaseBean<String> baseModel) {
                        // State 1 reports success and state 0 shows the server's message; any
                        // other state falls through with no view call.
                        if (baseModel.getState() == 1)
                            view.onBindSuccess();
                        else if (baseModel.getState() == 0) {
                            view.onError(baseModel.getClient_msg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures are only logged; this observer gives the view no
                        // callback.
                        KLog.e(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * areaCode and verify_type go unchanged to getVerifyCode. On state 1 the server's client
     * message is handed to startCountDown, so the view starts its countdown with whatever text the
     * server returned.
     */
    public void sendVerifyCode(String areaCode,int verify_type) {
        subscribeShowingErrors(ApiClient.getInstance().getLoginApi().getVerifyCode(areaCode,verify_type),
                new CancelableObserver<BaseBean<VerifyCodeBean>>() {
                    @Override
                    public void onNext(BaseBean<VerifyCodeBean> baseModel) {
                        if (baseModel.getState() == 1)
                            view.startCountDown(baseModel.getClient_msg());
                        else if (baseModel.getState() == 0) {
                            view.onError(baseModel.getClient_msg());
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

}
