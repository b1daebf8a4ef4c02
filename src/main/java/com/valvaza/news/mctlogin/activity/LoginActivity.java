package com.valvaza.news.mctlogin.activity;

import android.app.Activity;
import android.content.Context;

import com.valvaza.news.login.presenter.LoginPresenter;
import com.valvaza.news.login.view.LoginView;
import com.valvaza.news.mctbase.BaseActivity;
import com.valvaza.news.mctlogin.model.LoginResultBean;
import com.valvaza.news.mctlogin.model.VerifyCodeBean;
import com.valvaza.news.mvvm.common.data.model.UserCountInfo;
import com.valvaza.news.mvvm.module.login.SmsLoginActivity;
import com.valvaza.newslite.R;

/**
 * 登录入口均转到短信登录页面
 * @see com.valvaza.news.mvvm.module.login.SmsLoginActivity
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginView {

    /**
     * Every entry point only forwards to SmsLoginActivity.launcher; this activity shows no login
     * screen of its own.
     */
    public static void startSmsLogin(Activity activity, boolean changePhoneNumber) {
        SmsLoginActivity.launcher.launch(activity, changePhoneNumber);
    }

    public static void startSmsLoginDefault(Context context) {
        SmsLoginActivity.launcher.launchDefault(context);
    }

    public static void startSmsLoginWithPhone(Context context, String areaCode, String tel) {
        SmsLoginActivity.launcher.launchWithPhone(context, areaCode, tel);
    }

    /** SMS login prefilled with the account (phone number) a web page passed; from names the calling page. */
    public static void startSmsLoginWithAccount(Context context, String from, String account) {
        SmsLoginActivity.launcher.launchWithPhone(context, "", account);
    }

    public static void startSmsLoginWithCountry(Context context, int countryId, String areaCode, String tel, String replaceText) {
        SmsLoginActivity.launcher.launchWithCountry(context, countryId, areaCode, tel, replaceText);
    }

    public static void startSmsLoginForRegister(Context context) {
        SmsLoginActivity.launcher.launchForRegister(context);
    }

    public static void startSmsLoginForReset(Context context) {
        SmsLoginActivity.launcher.launchForReset(context);
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * The LoginView callbacks below are empty because login runs in SmsLoginActivity; they exist
     * only to satisfy the interface.
     */
    @Override
    public void onPhoneError(String msg) {

    }

    @Override
    public void onUserCountInfo(UserCountInfo value) {

    }

    @Override
    public void onLoginStart() {

    }

    @Override
    public void onVerifyCodeError(String msg) {

    }

    @Override
    public void onLoginSuccess(LoginResultBean bean) {

    }

    @Override
    public void onLoginError(String error) {

    }

    @Override
    public void onPasswordError(String password) {

    }

    @Override
    public void onCodeSent() {

    }

    @Override
    public void onVerifyCodeResult(VerifyCodeBean data) {

    }

    /**
     * Swipe-back is turned off for this screen.
     */
    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }
}
