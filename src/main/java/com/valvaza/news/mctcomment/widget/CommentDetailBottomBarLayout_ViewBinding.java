/*
 * Connects CommentDetailBottomBarLayout's annotated fields to the views of an inflated layout, and
 * clears them again on unbind. The constructor looks up each view by id in source, checks its
 * type, and writes it straight into the target's package-visible fields. Each binding object can
 * be unbound only once.
 */
package com.valvaza.news.mctcomment.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.newslite.R;

public class CommentDetailBottomBarLayout_ViewBinding implements Unbinder {
    private CommentDetailBottomBarLayout target;

    @UiThread
    public CommentDetailBottomBarLayout_ViewBinding(CommentDetailBottomBarLayout target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType throws if the id is absent or the view has another
        // type, and the quoted field name goes into that error message.
        target.mRlCommentView = Utils.findRequiredViewAsType(source, R.id.rl_comment_view, "field 'mRlCommentView'", RelativeLayout.class);
        target.mTvCommentView = Utils.findRequiredViewAsType(source, R.id.tv_comment_view, "field 'mTvCommentView'", TextView.class);
        target.mIbtnCommentBarLike = Utils.findRequiredViewAsType(source, R.id.ibtn_comment_bar_like, "field 'mIbtnCommentBarLike'", ImageView.class);
        target.mIbtnCommentBarShare = Utils.findRequiredViewAsType(source, R.id.ibtn_comment_bar_share, "field 'mIbtnCommentBarShare'", ImageView.class);
        target.mIbtnFace = Utils.findRequiredViewAsType(source, R.id.ibtn_face, "field 'mIbtnFace'", ImageView.class);
        target.mIbtnEditVoice = Utils.findRequiredViewAsType(source, R.id.ibtn_edit_voice, "field 'mIbtnEditVoice'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentDetailBottomBarLayout target = this.target;
        // target is cleared before the fields, so a second unbind finds it null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlCommentView = null;
        target.mTvCommentView = null;
        target.mIbtnCommentBarLike = null;
        target.mIbtnCommentBarShare = null;
        target.mIbtnFace = null;
        target.mIbtnEditVoice = null;
    }
}
