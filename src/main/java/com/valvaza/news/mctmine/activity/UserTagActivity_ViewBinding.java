/*
 * Binds the tag screen's content container, tag grid and finish button from the given source view
 * into the activity's fields. A missing id or a view of the wrong class throws an exception naming
 * the field. unbind nulls the same three fields once, and calling it again throws because target
 * was already cleared.
 */
package com.valvaza.news.mctmine.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.newslite.R;

public class UserTagActivity_ViewBinding implements Unbinder {
  private UserTagActivity target;

  @UiThread
  public UserTagActivity_ViewBinding(UserTagActivity target, View source) {
    this.target = target;

    target.mLlUserTagConent = Utils.findRequiredViewAsType(source, R.id.ll_user_tag_content, "field 'mLlUserTagConent'", LinearLayout.class);
    target.mRvAllUserTag = Utils.findRequiredViewAsType(source, R.id.rv_all_user_tag, "field 'mRvAllUserTag'", RecyclerView.class);
    target.mTvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'mTvFinish'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserTagActivity target = this.target;
    // A repeated unbind is rejected here, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlUserTagConent = null;
    target.mRvAllUserTag = null;
    target.mTvFinish = null;
  }
}
