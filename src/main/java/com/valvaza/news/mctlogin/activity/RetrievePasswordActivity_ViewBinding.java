/*
 * Binds the views of a RetrievePasswordActivity layout to that activity's fields and later
 * releases them. The constructor finds eleven views by id in the given root view and assigns each
 * with the declared type. unbind clears the target and sets the same eleven fields to null.
 */
package com.valvaza.news.mctlogin.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.newslite.R;

public class RetrievePasswordActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. It becomes null on unbind, and that null is what
     * rejects a second unbind.
     */
    private RetrievePasswordActivity target;

    @UiThread
    public RetrievePasswordActivity_ViewBinding(RetrievePasswordActivity retrievePasswordActivity, View view) {
        this.target = retrievePasswordActivity;
        retrievePasswordActivity.ivBack = Utils.findRequiredViewAsType(view, R.id.ib_back, "field 'ivBack'", ImageButton.class);
        retrievePasswordActivity.etUserName = Utils.findRequiredViewAsType(view, R.id.et_userName, "field 'etUserName'", EditText.class);
        retrievePasswordActivity.inputVerification = Utils.findRequiredViewAsType(view, R.id.input_verification, "field 'inputVerification'", EditText.class);
        retrievePasswordActivity.tvGetVerifyCode = Utils.findRequiredViewAsType(view, R.id.tv_getVerifyCode, "field 'tvGetVerifyCode'", TextView.class);
        retrievePasswordActivity.etPassword = Utils.findRequiredViewAsType(view, R.id.et_password, "field 'etPassword'", EditText.class);
        retrievePasswordActivity.btnRegister = Utils.findRequiredViewAsType(view, R.id.btn_register, "field 'btnRegister'", TextView.class);
        retrievePasswordActivity.eye = Utils.findRequiredViewAsType(view, R.id.eye, "field 'eye'", ImageView.class);
        retrievePasswordActivity.etCountry = Utils.findRequiredViewAsType(view, R.id.et_country, "field 'etCountry'", TextView.class);
        retrievePasswordActivity.rlCountry = Utils.findRequiredViewAsType(view, R.id.rl_country, "field 'rlCountry'", RelativeLayout.class);
        retrievePasswordActivity.tvAreaCode = Utils.findRequiredViewAsType(view, R.id.tv_areaCode, "field 'tvAreaCode'", TextView.class);
        retrievePasswordActivity.ivDelete = Utils.findRequiredViewAsType(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    }

    /**
     * Overrides must call this. Nulling target first makes a repeated call throw instead of
     * clearing twice. Nulling the fields drops the activity's references to its views.
     */
    @Override
    @CallSuper
    public void unbind() {
        RetrievePasswordActivity retrievePasswordActivity = this.target;
        if (retrievePasswordActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        retrievePasswordActivity.ivBack = null;
        retrievePasswordActivity.etUserName = null;
        retrievePasswordActivity.inputVerification = null;
        retrievePasswordActivity.tvGetVerifyCode = null;
        retrievePasswordActivity.etPassword = null;
        retrievePasswordActivity.btnRegister = null;
        retrievePasswordActivity.eye = null;
        retrievePasswordActivity.etCountry = null;
        retrievePasswordActivity.rlCountry = null;
        retrievePasswordActivity.tvAreaCode = null;
        retrievePasswordActivity.ivDelete = null;
    }
}
