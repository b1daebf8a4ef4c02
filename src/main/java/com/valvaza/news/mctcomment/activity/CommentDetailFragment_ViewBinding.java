/*
 * Copies the six views that CommentDetailFragment uses from the inflated root into its fields, and
 * clears them again on unbind. Utils fails at bind time if any id is absent or has the wrong view
 * type.
 */
package com.valvaza.news.mctcomment.activity;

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

public class CommentDetailFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind, and serves as the marker for whether the bindings are still
     * live.
     */
    private CommentDetailFragment target;

    @UiThread
    public CommentDetailFragment_ViewBinding(CommentDetailFragment target, View source) {
        this.target = target;
        target.mFlCommentCommentContent = Utils.findRequiredViewAsType(source, R.id.fl_comment_comment_content, "field 'mFlCommentCommentContent'", FrameLayout.class);
        target.mTvReplyCount = Utils.findRequiredViewAsType(source, R.id.tv_reply_count, "field 'mTvReplyCount'", TextView.class);
        target.mIbtnBack = Utils.findRequiredViewAsType(source, R.id.ibtn_back, "field 'mIbtnBack'", ImageButton.class);
        target.mRlReplayContent = Utils.findRequiredViewAsType(source, R.id.rl_replay_content, "field 'mRlReplayContent'", RelativeLayout.class);
        target.mRlOirginNews = Utils.findRequiredViewAsType(source, R.id.rl_origin_news, "field 'mRlOirginNews'", RelativeLayout.class);
        target.mLineOrigin = Utils.findRequiredView(source, R.id.line_origin_news, "field 'mLineOrigin'");
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentDetailFragment commentDetailFragment = this.target;
        if (commentDetailFragment != null) {
            // The target is cleared first, so a second unbind call reaches the exception below.
            this.target = null;
            commentDetailFragment.mFlCommentCommentContent = null;
            commentDetailFragment.mTvReplyCount = null;
            commentDetailFragment.mIbtnBack = null;
            commentDetailFragment.mRlReplayContent = null;
            commentDetailFragment.mRlOirginNews = null;
            commentDetailFragment.mLineOrigin = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
