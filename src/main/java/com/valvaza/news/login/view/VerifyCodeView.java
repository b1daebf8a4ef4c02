/*
 * Callbacks for a verification-code request: progress dialog control plus result and error
 * reporting.
 */
package com.valvaza.news.login.view;

import android.app.ProgressDialog;

import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mctlogin.model.VerifyCodeBean;

/**
 * 验证码返回View
 */
public interface VerifyCodeView extends BaseView {

  ProgressDialog showProgressDialog();

  void hideProgressDialog();

  void onVerifyCodeResult(VerifyCodeBean verifyCodeBean);

  void onVerifyCodeError(String error);

}
