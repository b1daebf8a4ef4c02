/*
 * Links the comment header holder's view fields to the views inside a root view, and unlinks them
 * again. The constructor finds each id under source and stores the view in the matching field of
 * the target. unbind then sets every one of those fields to null, so the holder no longer points
 * into the view tree. Create one instance per bound root on the UI thread, and call unbind at most
 * once.
 */
package com.valvaza.news.mctcomment.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.news.mctmine.widget.AuthHeaderView;
import com.valvaza.newslite.R;

/**
 * The target is held only between construction and unbind; a null target marks the binding as
 * released.
 */
public class CommentFragment$CommentHeaderViewHolder_ViewBinding implements Unbinder {
  private CommentFragment.CommentHeaderViewHolder target;

  @UiThread
  public CommentFragment$CommentHeaderViewHolder_ViewBinding(CommentFragment.CommentHeaderViewHolder target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is not under source or the view is not of the
    // given class; the quoted field name is only used in that error message.
    target.mAuthHeaderView = Utils.findRequiredViewAsType(source, R.id.view_auth_header, "field 'mAuthHeaderView'", AuthHeaderView.class);
    target.mTvCommentUserName = Utils.findRequiredViewAsType(source, R.id.tv_comment_name, "field 'mTvCommentUserName'", TextView.class);
    target.mTvCommentContent = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'mTvCommentContent'", TextView.class);
    target.mTvCommentTime = Utils.findRequiredViewAsType(source, R.id.tv_comment_time, "field 'mTvCommentTime'", TextView.class);
    target.mTvCommentLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_like_count, "field 'mTvCommentLikeCount'", TextView.class);
    target.mRlCommentNews = Utils.findRequiredViewAsType(source, R.id.rl_newscontent, "field 'mRlCommentNews'", RelativeLayout.class);
    target.mIvNewIcon = Utils.findRequiredViewAsType(source, R.id.iv_new_icon, "field 'mIvNewIcon'", ImageView.class);
    target.mTvNewsContent = Utils.findRequiredViewAsType(source, R.id.tv_news_content, "field 'mTvNewsContent'", TextView.class);
    target.mLlDelete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'mLlDelete'", LinearLayout.class);
    target.mTvCommentTopDelete = Utils.findRequiredViewAsType(source, R.id.tv_comment_top_delete, "field 'mTvCommentTopDelete'", TextView.class);
    target.rlParent = Utils.findRequiredViewAsType(source, R.id.rlParent, "field 'rlParent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentFragment.CommentHeaderViewHolder target = this.target;
    // A second unbind fails here, because the first call cleared target before it nulled the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAuthHeaderView = null;
    target.mTvCommentUserName = null;
    target.mTvCommentContent = null;
    target.mTvCommentTime = null;
    target.mTvCommentLikeCount = null;
    target.mRlCommentNews = null;
    target.mIvNewIcon = null;
    target.mTvNewsContent = null;
    target.mLlDelete = null;
    target.mTvCommentTopDelete = null;
    target.rlParent = null;
  }
}
