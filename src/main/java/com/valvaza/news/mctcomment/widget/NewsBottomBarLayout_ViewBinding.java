/*
 * Binds and unbinds NewsBottomBarLayout's annotated view fields for the ButterKnife library, which
 * locates this class from the target's class name when ButterKnife.bind is called. The constructor
 * looks up each child by id in the given source view and assigns it to the matching field. unbind
 * sets every field back to null and can run only once.
 */
package com.valvaza.news.mctcomment.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.newslite.R;

public class NewsBottomBarLayout_ViewBinding implements Unbinder {
    private NewsBottomBarLayout target;

    @UiThread
    public NewsBottomBarLayout_ViewBinding(NewsBottomBarLayout target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field when an id is missing from
        // the layout or the view is of another type. Each id here must therefore exist in the
        // inflated layout with a compatible class.
        target.etComment = Utils.findRequiredViewAsType(source, R.id.etComment, "field 'etComment'", TextView.class);
        target.llRight = Utils.findRequiredViewAsType(source, R.id.llRight, "field 'llRight'", LinearLayout.class);
        target.tvRelease = Utils.findRequiredViewAsType(source, R.id.tvRelease, "field 'tvRelease'", TextView.class);
        target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
        target.flComment = Utils.findRequiredViewAsType(source, R.id.fl_comment_icon, "field 'flComment'", RelativeLayout.class);
        target.flFavorite = Utils.findRequiredViewAsType(source, R.id.flFavorite, "field 'flFavorite'", FrameLayout.class);
        target.ivFavorite = Utils.findRequiredViewAsType(source, R.id.ivFavorite, "field 'ivFavorite'", ImageView.class);
        target.rlLike = Utils.findRequiredViewAsType(source, R.id.rlLike, "field 'rlLike'", RelativeLayout.class);
        target.ivLike = Utils.findRequiredViewAsType(source, R.id.ivLike, "field 'ivLike'", ImageView.class);
        target.tvLikeCount = Utils.findRequiredViewAsType(source, R.id.tvLikeCount, "field 'tvLikeCount'", TextView.class);
        target.ivShare2 = Utils.findRequiredViewAsType(source, R.id.ivShare2, "field 'ivShare2'", ImageView.class);
        target.mIbtnFace = Utils.findRequiredViewAsType(source, R.id.ibtn_face, "field 'mIbtnFace'", ImageView.class);
        target.mIbtnEditVoice = Utils.findRequiredViewAsType(source, R.id.ibtn_edit_voice, "field 'mIbtnEditVoice'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first makes a second unbind throw instead of nulling the fields again.
        // After unbinding, the layout's methods that use these fields would meet null references.
        NewsBottomBarLayout target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.etComment = null;
        target.llRight = null;
        target.tvRelease = null;
        target.mTvCommentCount = null;
        target.flComment = null;
        target.flFavorite = null;
        target.ivFavorite = null;
        target.rlLike = null;
        target.ivLike = null;
        target.tvLikeCount = null;
        target.ivShare2 = null;
        target.mIbtnFace = null;
        target.mIbtnEditVoice = null;
    }
}
