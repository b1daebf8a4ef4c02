/*
 * Binds each annotated TextView field of VideoPlayVideoDialog to the view with the matching id in
 * the inflated layout, and clears those fields again on unbind. The constructor fills all fields
 * at once, and findRequiredViewAsType fails with an exception when an id is missing from the
 * layout or is not a TextView, so a layout change without the matching id breaks the dialog at
 * construction. unbind can run only once; after it, every field is null, so later use of the
 * dialog would hit null references.
 */
package com.valvaza.news.mctvideo.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.newslite.R;

/**
 * An instance is created when the dialog calls ButterKnife.bind with itself and the inflated root
 * view.
 */
public class VideoPlayVideoDialog_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it, and that is how a second unbind is detected.
   */
  private VideoPlayVideoDialog target;

  @UiThread
  public VideoPlayVideoDialog_ViewBinding(VideoPlayVideoDialog target, View source) {
    this.target = target;

    target.mTvVideoShareFacebook = Utils.findRequiredViewAsType(source, R.id.tv_video_share_facebook, "field 'mTvVideoShareFacebook'", TextView.class);
    target.mTvVideoShareGoogle = Utils.findRequiredViewAsType(source, R.id.tv_video_share_google, "field 'mTvVideoShareGoogle'", TextView.class);
    target.mTvVideoShareMessenger = Utils.findRequiredViewAsType(source, R.id.tv_video_share_messenger, "field 'mTvVideoShareMessenger'", TextView.class);
    target.mTvVideoShareTwitter = Utils.findRequiredViewAsType(source, R.id.tv_video_share_twitter, "field 'mTvVideoShareTwitter'", TextView.class);
    target.mTvVideoShareLine = Utils.findRequiredViewAsType(source, R.id.tv_video_share_line, "field 'mTvVideoShareLine'", TextView.class);
    target.mTvVideoShareMonments = Utils.findRequiredViewAsType(source, R.id.tv_video_share_monments, "field 'mTvVideoShareMonments'", TextView.class);
    target.mTvVideoShareWechat = Utils.findRequiredViewAsType(source, R.id.tv_video_share_wechat, "field 'mTvVideoShareWechat'", TextView.class);
    target.mTvVideoShareQQ = Utils.findRequiredViewAsType(source, R.id.tv_video_share_qq, "field 'mTvVideoShareQQ'", TextView.class);
    target.mTvVideoShareQQzone = Utils.findRequiredViewAsType(source, R.id.tv_video_share_qqzone, "field 'mTvVideoShareQQzone'", TextView.class);
    target.mTvVideoShareAutoPlay = Utils.findRequiredViewAsType(source, R.id.tv_video_share_auto_play, "field 'mTvVideoShareAutoPlay'", TextView.class);
    target.mTvVideoPraise = Utils.findRequiredViewAsType(source, R.id.tv_video_praise, "field 'mTvVideoPraise'", TextView.class);
    target.mTvVideoShareFavorite = Utils.findRequiredViewAsType(source, R.id.tv_video_share_favorite, "field 'mTvVideoShareFavorite'", TextView.class);
    target.mTvVideoForward = Utils.findRequiredViewAsType(source, R.id.tv_video_forward, "field 'mTvVideoForward'", TextView.class);
    target.mTvVideoReport = Utils.findRequiredViewAsType(source, R.id.tv_video_report, "field 'mTvVideoReport'", TextView.class);
    target.mTvVideoShareCopyLink = Utils.findRequiredViewAsType(source, R.id.tv_video_share_copy_link, "field 'mTvVideoShareCopyLink'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayVideoDialog target = this.target;
    // Throws on a second call instead of silently clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the dialog's clicks, setters and bindState would fail with null references, so
    // unbind should only come after the dialog is finished.
    target.mTvVideoShareFacebook = null;
    target.mTvVideoShareGoogle = null;
    target.mTvVideoShareMessenger = null;
    target.mTvVideoShareTwitter = null;
    target.mTvVideoShareLine = null;
    target.mTvVideoShareMonments = null;
    target.mTvVideoShareWechat = null;
    target.mTvVideoShareQQ = null;
    target.mTvVideoShareQQzone = null;
    target.mTvVideoShareAutoPlay = null;
    target.mTvVideoPraise = null;
    target.mTvVideoShareFavorite = null;
    target.mTvVideoForward = null;
    target.mTvVideoReport = null;
    target.mTvVideoShareCopyLink = null;
  }
}
