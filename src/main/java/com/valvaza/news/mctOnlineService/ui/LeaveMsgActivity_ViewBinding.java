/*
 * Binds the six views of the leave-message screen to fields of a LeaveMsgActivity, and implements
 * ButterKnife's Unbinder to clear them. The constructor looks up each view by id in the given root
 * view. unbind drops the target and then nulls every field, so a second call throws instead of
 * clearing nothing.
 */
package com.valvaza.news.mctOnlineService.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.newslite.R;

public class LeaveMsgActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind. A null value marks the bindings as already cleared.
   */
  private LeaveMsgActivity target;

  @UiThread
  public LeaveMsgActivity_ViewBinding(LeaveMsgActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if source has no view with this id or the view is not of the
    // given class. The quoted field name goes into that failure message.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'mIvBack'", ImageView.class);
    target.mEditNameContent = Utils.findRequiredViewAsType(source, R.id.edit_name_content, "field 'mEditNameContent'", EditText.class);
    target.mEditPhoneContent = Utils.findRequiredViewAsType(source, R.id.edit_phone_content, "field 'mEditPhoneContent'", EditText.class);
    target.mEditEmailContent = Utils.findRequiredViewAsType(source, R.id.edit_email_content, "field 'mEditEmailContent'", EditText.class);
    target.mEditContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'mEditContent'", EditText.class);
    target.mTvLeaveMsgCommit = Utils.findRequiredViewAsType(source, R.id.tv_leave_msg_commit, "field 'mTvLeaveMsgCommit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaveMsgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind hits the exception above.
    this.target = null;

    target.mIvBack = null;
    target.mEditNameContent = null;
    target.mEditPhoneContent = null;
    target.mEditEmailContent = null;
    target.mEditContent = null;
    target.mTvLeaveMsgCommit = null;
  }
}
