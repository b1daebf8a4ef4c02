/*
 * Binds the back button, the nickname field, the confirm text and the error-tip text from the
 * inflated layout into the activity's fields. unbind sets target to null before clearing those
 * fields, so a second unbind throws instead of clearing twice. Each lookup is required, so a
 * layout without one of these ids fails when the binding is created.
 */
package com.valvaza.news.mctmine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.newslite.R;

public class RenameActivity_ViewBinding implements Unbinder {
  private RenameActivity target;

  @UiThread
  public RenameActivity_ViewBinding(RenameActivity target, View source) {
    this.target = target;

    target.ibtnBack = Utils.findRequiredViewAsType(source, R.id.ibtn_back, "field 'ibtnBack'", ImageButton.class);
    target.editContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'editContent'", EditText.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.bt_confirm, "field 'tvConfirm'", TextView.class);
    target.tvErrorTips = Utils.findRequiredViewAsType(source, R.id.tvErrorTips, "field 'tvErrorTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RenameActivity target = this.target;
    // A second unbind call fails here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibtnBack = null;
    target.editContent = null;
    target.tvConfirm = null;
    target.tvErrorTips = null;
  }
}
