package com.valvaza.news.favorite.view2;

import android.app.ProgressDialog;

import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mctlogin.model.VerifyCodeBean;

/**
 * Password change callbacks; showProgressDialog returns the shown dialog, hideProgressDialog is
 * its counterpart.
 */
public interface ChangePasswordView extends BaseView {

    void onVerifyCodeSuccess(VerifyCodeBean verifyCodeBean);   // 获取验证码成功

    void onVerifyCodeError(String message);   // 获取验证码错误

    void onPasswordChanged(String message);   // 修改密码

    ProgressDialog showProgressDialog();   // 显示加载弹出框

    void hideProgressDialog();   // 隐藏加载弹出框

}
