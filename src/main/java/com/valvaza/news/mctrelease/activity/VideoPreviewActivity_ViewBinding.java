/*
 * Connects VideoPreviewActivity to its layout with ButterKnife. The constructor finds each
 * required view in source and stores it in the activity's matching field, failing at once if one
 * is missing or of the wrong type. No click listeners are set here, because the activity attaches
 * its own in initListener. unbind nulls the fields, and a second call throws.
 */
package com.valvaza.news.mctrelease.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.newslite.R;

public class VideoPreviewActivity_ViewBinding implements Unbinder {
  private VideoPreviewActivity target;

  @UiThread
  public VideoPreviewActivity_ViewBinding(VideoPreviewActivity target, View source) {
    this.target = target;

    target.mRlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'mRlParent'", RelativeLayout.class);
    target.mRlHead = Utils.findRequiredViewAsType(source, R.id.rlHead, "field 'mRlHead'", RelativeLayout.class);
    // Stored as a plain View with no type check, since the field only needs click handling.
    target.mViewMask = Utils.findRequiredView(source, R.id.view_mask, "field 'mViewMask'");
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'mIvBack'", ImageView.class);
    target.mVideoPreview = Utils.findRequiredViewAsType(source, R.id.video_preview, "field 'mVideoPreview'", VideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPreviewActivity target = this.target;
    // target is cleared just below, so calling unbind twice always ends up here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlParent = null;
    target.mRlHead = null;
    target.mViewMask = null;
    target.mIvBack = null;
    target.mVideoPreview = null;
  }
}
