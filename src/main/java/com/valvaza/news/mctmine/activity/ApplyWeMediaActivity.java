/*
 * Runs a two-step flow with ApplyPresenter: initData asks whether the member already applied, and
 * the answer either replaces the form with a status line or leaves it open for a submission. Each
 * presenter callback that ends a request hides the progress dialog that its matching show call
 * opened. A successful submission closes the screen.
 */
package com.valvaza.news.mctmine.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valvaza.news.mctbase.LoginBaseActivity;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.UserSession;
import com.valvaza.news.mine.presenter.ApplyPresenter;
import com.valvaza.news.mine.view.ApplyView;
import com.valvaza.newslite.R;

/**
 * 申请自媒体认证: checks whether the member applied already, else takes the application (media name,
 * real name, ID number, phone) and submits it.
 */
public class ApplyWeMediaActivity extends LoginBaseActivity<ApplyPresenter> implements ApplyView {
    private EditText etMedia;
    private EditText etName;
    private EditText etIdNumber;
    private EditText etPhone;
    private TextView tvSubmit;
    private TextView tvStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_we_media;
    }

    @Override
    protected ApplyPresenter createPresenter() {
        return new ApplyPresenter(this);
    }

    @Override
    public void initView() {
        etMedia = findViewById(R.id.et_media);
        etName = findViewById(R.id.et_name);
        etIdNumber = findViewById(R.id.et_id_number);
        etPhone = findViewById(R.id.et_phone);
        tvSubmit = findViewById(R.id.tv_submit);
        tvStatus = findViewById(R.id.tv_status);
        // The phone field starts with the session's mobile but stays editable, so the submitted
        // number may differ from it.
        etPhone.setText(UserSession.getMobile());
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        tvSubmit.setOnClickListener(v -> {
            // All four fields must be non-empty. The check runs before any text is turned into a
            // string, so an incomplete form makes no request.
            if (TextUtils.isEmpty(etMedia.getText()) || TextUtils.isEmpty(etName.getText())
                    || TextUtils.isEmpty(etIdNumber.getText()) || TextUtils.isEmpty(etPhone.getText())) {
                AppUtils.showToastRes(R.string.apply_fill_all);
                return;
            }
            // Takes the field texts as name, ID number, media name and phone, in the argument
            // positions submitApply expects; the other arguments are fixed literals.
            presenter.submitApply(etName.getText().toString(), etIdNumber.getText().toString(), 1, "", 0,
                    etMedia.getText().toString(), etPhone.getText().toString(), 0, "");
        });
    }

    @Override
    public void initData() {
        presenter.checkApply();
    }

    @Override
    public void showCheckingLoading() {
        showProgressDialog();
    }

    @Override
    public void onApplyStatusLoaded(int status) {
        hideProgressDialog();
        // A known status hides the submit button, so a member who already applied cannot send a
        // second application from here.
        tvStatus.setText(UserSession.getMediaStatusHintFor(status));
        tvStatus.setVisibility(View.VISIBLE);
        tvSubmit.setVisibility(View.GONE);
    }

    @Override
    public void onNotApplied() {
        // When no application exists, the form stays as built and only the dialog is dropped.
        hideProgressDialog();
    }

    @Override
    public void onCheckApplyFailed() {
        hideProgressDialog();
        AppUtils.showToastRes(R.string.net_error);
    }

    @Override
    public void showSubmitLoading() {
        showProgressDialog();
    }

    @Override
    public void onApplySubmitted(int status) {
        hideProgressDialog();
        AppUtils.showToastRes(R.string.apply_submitted);
        finish();
    }

    @Override
    public void hideSubmitLoading() {
        hideProgressDialog();
    }

    @Override
    public void onSubmitFailed() {
        hideProgressDialog();
        AppUtils.showToastRes(R.string.net_error);
    }

    @Override
    public void showUploadLoading(int message) {
        showProgressDialog(message);
    }
}
