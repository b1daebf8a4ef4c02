/*
 * Connects BinDingPhoneActivity's eleven view fields to its layout. The constructor looks up each
 * view by id in the given source view, casts it to the field's type, and assigns it straight to
 * the activity's package-visible field. A lookup that is missing or of the wrong type fails using
 * the quoted field name. unbind nulls every field and marks the binder as spent.
 */
package com.valvaza.news.mctmine.activity;

import android.view.View;
import android.widget.Button;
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

public class BinDingPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind sets it to null, and a second unbind call detects that.
   */
  private BinDingPhoneActivity target;

  @UiThread
  public BinDingPhoneActivity_ViewBinding(BinDingPhoneActivity target, View source) {
    this.target = target;

    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.et_userName, "field 'userName'", EditText.class);
    target.etVerification = Utils.findRequiredViewAsType(source, R.id.et_verification, "field 'etVerification'", EditText.class);
    target.tvGetVerifyCode = Utils.findRequiredViewAsType(source, R.id.tv_getVerifyCode, "field 'tvGetVerifyCode'", TextView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.eye = Utils.findRequiredViewAsType(source, R.id.eye, "field 'eye'", ImageView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.etCountry = Utils.findRequiredViewAsType(source, R.id.et_country, "field 'etCountry'", TextView.class);
    target.rlCountry = Utils.findRequiredViewAsType(source, R.id.rl_country, "field 'rlCountry'", RelativeLayout.class);
    target.tvAreaCode = Utils.findRequiredViewAsType(source, R.id.tv_areaCode, "field 'tvAreaCode'", TextView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BinDingPhoneActivity target = this.target;
    // A repeated unbind throws IllegalStateException instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibBack = null;
    target.userName = null;
    target.etVerification = null;
    target.tvGetVerifyCode = null;
    target.etPassword = null;
    target.eye = null;
    target.btnSubmit = null;
    target.etCountry = null;
    target.rlCountry = null;
    target.tvAreaCode = null;
    target.ivDelete = null;
  }
}
