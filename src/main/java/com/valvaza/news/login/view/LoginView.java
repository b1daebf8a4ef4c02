/*
 * Callbacks a login screen implements so a presenter can drive the progress dialog and report
 * verification-code, phone, password, user-count and login results.
 */
package com.valvaza.news.login.view;

import android.app.ProgressDialog;

import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mctlogin.model.LoginResultBean;
import com.valvaza.news.mctlogin.model.VerifyCodeBean;
import com.valvaza.news.mvvm.common.data.model.UserCountInfo;

/**
 * 登录返回View
 */
public interface LoginView extends BaseView {

  ProgressDialog showProgressDialog();

  void hideProgressDialog();

  void onVerifyCodeResult(VerifyCodeBean verifyCodeBean);

  void onVerifyCodeError(String error);

  void onPhoneError(String message);

  void onCodeSent();

  void onPasswordError(String message);

  void onUserCountInfo(UserCountInfo userCountInfo);

  void onLoginStart();

  void onLoginSuccess(LoginResultBean loginResultBean);

  void onLoginError(String message);
}
