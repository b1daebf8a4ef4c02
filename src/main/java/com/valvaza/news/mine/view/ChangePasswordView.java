/*
 * Callbacks for changing a password: a verification code result or error, a success message, and a
 * progress dialog the view shows, returns and later hides.
 */
package com.valvaza.news.mine.view;

import android.app.ProgressDialog;

import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mctlogin.model.VerifyCodeBean;

public interface ChangePasswordView extends BaseView {

    void onChangePasswordSuccess(String message);

    void showVerifyCode(VerifyCodeBean verifyCodeBean);

    void showVerifyCodeError(String message);

    ProgressDialog showProgressDialog();

    void hideProgressDialog();

}
