/*
 * Lets a member open phone binding and change the password through PasswordPresenter, which
 * reports back through the ChangePasswordView callbacks. A successful change closes the screen.
 */
package com.valvaza.news.mctmine.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.valvaza.news.mctbase.LoginBaseActivity;
import com.valvaza.news.mctlogin.model.VerifyCodeBean;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.UserSession;
import com.valvaza.news.mine.presenter.PasswordPresenter;
import com.valvaza.news.mine.view.ChangePasswordView;
import com.valvaza.newslite.R;

/**
 * 账号与安全: the bound phone (opens the binding screen) and the password change.
 */
public class AccountSettingActivity extends LoginBaseActivity<PasswordPresenter> implements ChangePasswordView {
    private EditText etOldPassword;
    private EditText etNewPassword;
    private TextView tvPhone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_setting;
    }

    @Override
    protected PasswordPresenter createPresenter() {
        return new PasswordPresenter(this);
    }

    @Override
    public void initView() {
        etOldPassword = findViewById(R.id.et_old_password);
        etNewPassword = findViewById(R.id.et_new_password);
        tvPhone = findViewById(R.id.tv_phone);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.rl_bind_phone).setOnClickListener(v ->
                startActivity(new Intent(this, BinDingPhoneActivity.class)));
        findViewById(R.id.tv_change_password).setOnClickListener(v -> {
            String oldPwd = etOldPassword.getText().toString();
            String newPwd = etNewPassword.getText().toString();
            // Both fields must be non-empty before the presenter is called. Otherwise one toast
            // covers either missing field and no request is made.
            if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd)) {
                AppUtils.showToastRes(R.string.account_new_password);
                return;
            }
            presenter.changePassword(oldPwd, newPwd);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading the mobile in onResume rather than initView shows a number bound on the binding
        // screen as soon as the member comes back here.
        tvPhone.setText(UserSession.getMobile());
    }

    @Override
    public void onChangePasswordSuccess(String message) {
        // The server's message is not shown; a fixed string is used instead, then the screen
        // finishes.
        AppUtils.showToastRes(R.string.success_change_password);
        finish();
    }

    /**
     * Left empty; nothing on this screen requests a verify code.
     */
    @Override
    public void showVerifyCode(VerifyCodeBean verifyCodeBean) {
    }

    @Override
    public void showVerifyCodeError(String message) {
        AppUtils.showToastText(message);
    }
}
