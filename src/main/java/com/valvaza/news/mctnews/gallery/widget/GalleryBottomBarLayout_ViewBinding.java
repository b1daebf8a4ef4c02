/*
 * Binds GalleryBottomBarLayout's views and later releases them through ButterKnife's Unbinder
 * interface. The constructor looks up each id in the given source view with
 * Utils.findRequiredViewAsType and assigns the result to the matching target field. That call
 * requires the view to exist with the expected type and uses the quoted field name in its failure
 * message. unbind clears the same thirteen fields and drops the target, so it can succeed only
 * once per binding.
 */
package com.valvaza.news.mctnews.gallery.widget;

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

public class GalleryBottomBarLayout_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind finds null and throws IllegalStateException.
     */
    private GalleryBottomBarLayout target;

    @UiThread
    public GalleryBottomBarLayout_ViewBinding(GalleryBottomBarLayout target, View source) {
        this.target = target;

        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", TextView.class);
        target.tvRelease = Utils.findRequiredViewAsType(source, R.id.tvRelease, "field 'tvRelease'", TextView.class);
        target.llRight = Utils.findRequiredViewAsType(source, R.id.llRight, "field 'llRight'", LinearLayout.class);
        target.flComment = Utils.findRequiredViewAsType(source, R.id.fl_comment_icon, "field 'flComment'", RelativeLayout.class);
        target.tv_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tv_comment_count'", TextView.class);
        target.flFavorite = Utils.findRequiredViewAsType(source, R.id.flFavorite, "field 'flFavorite'", FrameLayout.class);
        target.mFlLike = Utils.findRequiredViewAsType(source, R.id.fl_like, "field 'mFlLike'", FrameLayout.class);
        target.ivFavorite = Utils.findRequiredViewAsType(source, R.id.ivFavorite, "field 'ivFavorite'", ImageView.class);
        target.ivShare2 = Utils.findRequiredViewAsType(source, R.id.ivShare2, "field 'ivShare2'", ImageView.class);
        target.mIbtnFace = Utils.findRequiredViewAsType(source, R.id.ibtn_face, "field 'mIbtnFace'", ImageView.class);
        target.mIbtnEditVoice = Utils.findRequiredViewAsType(source, R.id.ibtn_edit_voice, "field 'mIbtnEditVoice'", ImageView.class);
        target.mIvLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'mIvLike'", ImageView.class);
        target.mTvLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'mTvLikeCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local and this.target is cleared before the fields are nulled,
        // so a repeated call fails at the check instead of clearing again.
        GalleryBottomBarLayout target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvComment = null;
        target.tvRelease = null;
        target.llRight = null;
        target.flComment = null;
        target.tv_comment_count = null;
        target.flFavorite = null;
        target.mFlLike = null;
        target.ivFavorite = null;
        target.ivShare2 = null;
        target.mIbtnFace = null;
        target.mIbtnEditVoice = null;
        target.mIvLike = null;
        target.mTvLikeCount = null;
    }
}
