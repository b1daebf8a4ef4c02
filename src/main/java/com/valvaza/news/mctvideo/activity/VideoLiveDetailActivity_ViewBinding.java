/*
 * Binds the views of the live video detail layout into VideoLiveDetailActivity's fields and
 * releases them in unbind. It binds the same ids as the regular video detail screen except the
 * read progress view, and it expects NewsVideoLiveJZVideoPlayerMore as the player. Each lookup
 * requires the view to exist and to match the stated class; otherwise binding fails immediately
 * with a message naming the field.
 */
package com.valvaza.news.mctvideo.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.news.mctcomment.widget.NewsBottomBarLayout;
import com.valvaza.news.mctmine.widget.VideoDetailAuthHeaderView;
import com.valvaza.news.mctvideo.widget.NewsVideoLiveJZVideoPlayerMore;
import com.valvaza.news.mvvm.common.widget.FollowStateButton;
import com.valvaza.newslite.R;

public class VideoLiveDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bound views; it is non-null between construction and unbind, and null
   * afterwards.
   */
  private VideoLiveDetailActivity activity;

  @UiThread
  public VideoLiveDetailActivity_ViewBinding(VideoLiveDetailActivity activity, View source) {
    this.activity = activity;
    activity.mVideoDetailPlayer = Utils.findRequiredViewAsType(source, R.id.video_detail_player, "field 'mVideoDetailPlayer'", NewsVideoLiveJZVideoPlayerMore.class);
    activity.mRlVideoContent = Utils.findRequiredViewAsType(source, R.id.rl_video_content, "field 'mRlVideoContent'", RelativeLayout.class);
    activity.mIvHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mIvHeader'", VideoDetailAuthHeaderView.class);
    // The author line and the fake status bar are bound as plain View, so any view class satisfies
    // these lookups.
    activity.mViewAuthorLine = Utils.findRequiredView(source, R.id.v_author_line, "field 'mViewAuthorLine'");
    activity.mTvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'mTvAuthor'", TextView.class);
    activity.mTvReleaseTime = Utils.findRequiredViewAsType(source, R.id.tv_release_time, "field 'mTvReleaseTime'", TextView.class);
    activity.mFlVideoComment = Utils.findRequiredViewAsType(source, R.id.fl_video_comment, "field 'mFlVideoComment'", FrameLayout.class);
    activity.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    activity.mRlVideoInfo = Utils.findRequiredViewAsType(source, R.id.rl_video_info, "field 'mRlVideoInfo'", RelativeLayout.class);
    activity.mLayoutNewsBottomBar = Utils.findRequiredViewAsType(source, R.id.layout_news_bottom, "field 'mLayoutNewsBottomBar'", NewsBottomBarLayout.class);
    activity.mFakeStatusBar = Utils.findRequiredView(source, R.id.fake_status_bar, "field 'mFakeStatusBar'");
    activity.mFollowStateButton = Utils.findRequiredViewAsType(source, R.id.fsb, "field 'mFollowStateButton'", FollowStateButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoLiveDetailActivity activity = this.activity;
    // Unbinding twice throws IllegalStateException rather than being ignored.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a repeated call is caught by the
    // check above.
    this.activity = null;
    activity.mVideoDetailPlayer = null;
    activity.mRlVideoContent = null;
    activity.mIvHeader = null;
    activity.mViewAuthorLine = null;
    activity.mTvAuthor = null;
    activity.mTvReleaseTime = null;
    activity.mFlVideoComment = null;
    activity.mIvBack = null;
    activity.mRlVideoInfo = null;
    activity.mLayoutNewsBottomBar = null;
    activity.mFakeStatusBar = null;
    activity.mFollowStateButton = null;
  }
}
