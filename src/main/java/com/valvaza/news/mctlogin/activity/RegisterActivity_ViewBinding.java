/*
 * Binds the views of a RegisterActivity layout to that activity's fields and later releases them.
 * The constructor finds eighteen views by id in the given root view and assigns each to the
 * matching field with the declared type. unbind clears the stored target and sets every one of
 * those fields to null. Construction has to come before unbind, and unbind can succeed only once
 * per instance.
 */
package com.valvaza.news.mctlogin.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.newslite.R;

public class RegisterActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. It is set to null on unbind, and that null is how a
     * second unbind is detected.
     */
    private RegisterActivity target;

    /**
     * Runs on the UI thread. Every lookup is required: a missing id, or a view of the wrong type,
     * fails right here with a message naming the quoted field. The layout must therefore contain
     * all of these ids before the activity can use them. Only fields are assigned here; no
     * listeners are attached.
     */
    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity registerActivity, View view) {
        this.target = registerActivity;
        registerActivity.ibBack = Utils.findRequiredViewAsType(view, R.id.ib_back, "field 'ibBack'", ImageButton.class);
        registerActivity.userName = Utils.findRequiredViewAsType(view, R.id.user_name, "field 'userName'", EditText.class);
        registerActivity.llayoutPhotoVerify = Utils.findRequiredViewAsType(view, R.id.llayout_photo_verify, "field 'llayoutPhotoVerify'", LinearLayout.class);
        registerActivity.ivVerifyPhoto = Utils.findRequiredViewAsType(view, R.id.iv_verify_photo, "field 'ivVerifyPhoto'", ImageView.class);
        registerActivity.etVerifyCode = Utils.findRequiredViewAsType(view, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
        registerActivity.etConfirmationCode = Utils.findRequiredViewAsType(view, R.id.et_confirmation_code, "field 'etConfirmationCode'", EditText.class);
        registerActivity.tvGetVerifyCode = Utils.findRequiredViewAsType(view, R.id.tv_getVerifyCode, "field 'tvGetVerifyCode'", TextView.class);
        registerActivity.userPwd = Utils.findRequiredViewAsType(view, R.id.user_pwd, "field 'userPwd'", EditText.class);
        registerActivity.eye = Utils.findRequiredViewAsType(view, R.id.eye, "field 'eye'", ImageView.class);
        registerActivity.checkbox = Utils.findRequiredViewAsType(view, R.id.checkbox, "field 'checkbox'", CheckBox.class);
        registerActivity.agreement = Utils.findRequiredViewAsType(view, R.id.agreement, "field 'agreement'", TextView.class);
        registerActivity.register = Utils.findRequiredViewAsType(view, R.id.register, "field 'register'", TextView.class);
        registerActivity.tvHaveAccount = Utils.findRequiredViewAsType(view, R.id.tv_haveAccount, "field 'tvHaveAccount'", TextView.class);
        registerActivity.tvForgetPwd = Utils.findRequiredViewAsType(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
        registerActivity.etCountry = Utils.findRequiredViewAsType(view, R.id.et_country, "field 'etCountry'", TextView.class);
        registerActivity.rlCountry = Utils.findRequiredViewAsType(view, R.id.rl_country, "field 'rlCountry'", RelativeLayout.class);
        registerActivity.tvAreaCode = Utils.findRequiredViewAsType(view, R.id.tv_areaCode, "field 'tvAreaCode'", TextView.class);
        registerActivity.ivDelete = Utils.findRequiredViewAsType(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    }

    /**
     * Subclasses that override this must call it. Clearing target first makes any later call
     * throw. Nulling the fields drops the activity's references to the view tree, so the views are
     * no longer held through these fields.
     */
    @Override
    @CallSuper
    public void unbind() {
        RegisterActivity registerActivity = this.target;
        if (registerActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        registerActivity.ibBack = null;
        registerActivity.userName = null;
        registerActivity.llayoutPhotoVerify = null;
        registerActivity.ivVerifyPhoto = null;
        registerActivity.etVerifyCode = null;
        registerActivity.etConfirmationCode = null;
        registerActivity.tvGetVerifyCode = null;
        registerActivity.userPwd = null;
        registerActivity.eye = null;
        registerActivity.checkbox = null;
        registerActivity.agreement = null;
        registerActivity.register = null;
        registerActivity.tvHaveAccount = null;
        registerActivity.tvForgetPwd = null;
        registerActivity.etCountry = null;
        registerActivity.rlCountry = null;
        registerActivity.tvAreaCode = null;
        registerActivity.ivDelete = null;
    }
}
