/*
 * Static helpers that each build an intent through smsLoginIntent and differ only in which extras
 * they attach. The instance side supplies a LoginPresenter and a layout, leaves every LoginView
 * callback empty and turns swipe-back off.
 */
package com.valvaza.news.mctlogin.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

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
     * Every entry point only forwards to SmsLoginActivity (through its companion, Launcher); this
     * activity shows no login screen of its own. The phone, country and mode arguments travel as
     * extras of the intent (keys below) for the SMS screen to read.
     */
    public static final String EXTRA_CHANGE_PHONE_NUMBER = "change_phone_number";
    public static final String EXTRA_AREA_CODE = "area_code";
    public static final String EXTRA_TEL = "tel";
    public static final String EXTRA_COUNTRY_ID = "country_id";
    public static final String EXTRA_REPLACE_TEXT = "replace_text";
    public static final String EXTRA_MODE = "login_mode";
    public static final String MODE_REGISTER = "register";
    public static final String MODE_RESET = "reset";

    /**
     * When the context is not an Activity, for example an application context, Android needs
     * FLAG_ACTIVITY_NEW_TASK to start an activity. Activity contexts get no extra flag.
     */
    private static Intent smsLoginIntent(Context context) {
        Intent intent = new Intent(context, SmsLoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Takes an Activity, so no new-task flag is ever added here. The boolean travels as
     * change_phone_number.
     */
    public static void startSmsLogin(Activity activity, boolean changePhoneNumber) {
        activity.startActivity(smsLoginIntent(activity).putExtra(EXTRA_CHANGE_PHONE_NUMBER, changePhoneNumber));
    }

    /**
     * Carries no extras, so the SMS screen gets none of the keys above.
     */
    public static void startSmsLoginDefault(Context context) {
        context.startActivity(smsLoginIntent(context));
    }

    public static void startSmsLoginWithPhone(Context context, String areaCode, String tel) {
        context.startActivity(smsLoginIntent(context)
                .putExtra(EXTRA_AREA_CODE, areaCode)
                .putExtra(EXTRA_TEL, tel));
    }

    /** SMS login prefilled with the account (phone number) a web page passed; from names the calling page. */
    public static void startSmsLoginWithAccount(Context context, String from, String account) {
        // The account goes in as the tel extra with an empty area code; from is not put on the
        // intent.
        startSmsLoginWithPhone(context, "", account);
    }

    /**
     * Adds all four extras; replaceText travels under replace_text.
     */
    public static void startSmsLoginWithCountry(Context context, int countryId, String areaCode, String tel, String replaceText) {
        context.startActivity(smsLoginIntent(context)
                .putExtra(EXTRA_COUNTRY_ID, countryId)
                .putExtra(EXTRA_AREA_CODE, areaCode)
                .putExtra(EXTRA_TEL, tel)
                .putExtra(EXTRA_REPLACE_TEXT, replaceText));
    }

    /**
     * Register and reset differ only in the login_mode value, "register" or "reset". The other
     * starters set no mode at all.
     */
    public static void startSmsLoginForRegister(Context context) {
        context.startActivity(smsLoginIntent(context).putExtra(EXTRA_MODE, MODE_REGISTER));
    }

    public static void startSmsLoginForReset(Context context) {
        context.startActivity(smsLoginIntent(context).putExtra(EXTRA_MODE, MODE_RESET));
    }

    @Override
    protected LoginPresenter createPresenter() {
        // The presenter is built with this activity as its view, so its callbacks land on the
        // empty methods below.
        return new LoginPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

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

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }
}
