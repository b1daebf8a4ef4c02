/*
 * Finds the comment RecyclerView and the bottom bar layout by id in the given root view and stores
 * them in CommentFragment's fields. unbind later sets both fields to null so the fragment stops
 * holding the views.
 */
package com.valvaza.news.mctcomment.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.news.mctcomment.widget.CommentDetailBottomBarLayout;
import com.valvaza.newslite.R;

public class CommentFragment_ViewBinding implements Unbinder {
  private CommentFragment target;

  @UiThread
  public CommentFragment_ViewBinding(CommentFragment target, View source) {
    this.target = target;

    target.mRvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'mRvComment'", RecyclerView.class);
    target.mCommentDetailBottomBarLayout = Utils.findRequiredViewAsType(source, R.id.layout_comment_bar, "field 'mCommentDetailBottomBarLayout'", CommentDetailBottomBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentFragment target = this.target;
    // target is cleared on the first call, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvComment = null;
    target.mCommentDetailBottomBarLayout = null;
  }
}
