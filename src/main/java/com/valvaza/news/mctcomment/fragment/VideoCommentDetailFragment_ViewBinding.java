/*
 * Binds the four views of VideoCommentDetailFragment: the container that hosts the child comment
 * list, the top header row, the reply-count text and the back button. The fields must be bound
 * before the fragment's listener setup and event handlers use them. unbind sets each field back to
 * null.
 */
package com.valvaza.news.mctcomment.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.newslite.R;

public class VideoCommentDetailFragment_ViewBinding implements Unbinder {
  private VideoCommentDetailFragment target;

  @UiThread
  public VideoCommentDetailFragment_ViewBinding(VideoCommentDetailFragment target, View source) {
    this.target = target;

    target.mFlCommentCommentContent = Utils.findRequiredViewAsType(source, R.id.fl_comment_comment_content, "field 'mFlCommentCommentContent'", FrameLayout.class);
    target.mRlTopVideoCommentDetail = Utils.findRequiredViewAsType(source, R.id.rl_top_video_comment_detail, "field 'mRlTopVideoCommentDetail'", RelativeLayout.class);
    target.mTvReplyCount = Utils.findRequiredViewAsType(source, R.id.tv_reply_count, "field 'mTvReplyCount'", TextView.class);
    target.mIbtnBack = Utils.findRequiredViewAsType(source, R.id.ibtn_back, "field 'mIbtnBack'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCommentDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The first unbind clears the target so a repeat call throws instead of nulling fields twice.
    this.target = null;

    target.mFlCommentCommentContent = null;
    target.mRlTopVideoCommentDetail = null;
    target.mTvReplyCount = null;
    target.mIbtnBack = null;
  }
}
