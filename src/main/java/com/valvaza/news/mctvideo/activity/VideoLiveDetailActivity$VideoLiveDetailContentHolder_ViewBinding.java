/*
 * Binds the views of the content holder's inflated layout into the holder's fields, and clears
 * them again. The constructor looks up each view by id in the source view and casts it to the
 * field's type. unbind nulls its own target reference first, so a second call throws, and then
 * nulls every bound field.
 */
package com.valvaza.news.mctvideo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.newslite.R;

public class VideoLiveDetailActivity$VideoLiveDetailContentHolder_ViewBinding implements Unbinder {
  private VideoLiveDetailActivity.VideoLiveDetailContentHolder target;

  @UiThread
  public VideoLiveDetailActivity$VideoLiveDetailContentHolder_ViewBinding(VideoLiveDetailActivity.VideoLiveDetailContentHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from source, so every
    // id listed here must exist in the holder's layout.
    target.mRlMainContent = Utils.findRequiredViewAsType(source, R.id.rl_main_content, "field 'mRlMainContent'", RelativeLayout.class);
    target.mTvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'mTvVideoTitle'", TextView.class);
    target.mTvVideoRelaseDate = Utils.findRequiredViewAsType(source, R.id.tv_video_release_date, "field 'mTvVideoRelaseDate'", TextView.class);
    target.mTvVideoPlayTimes = Utils.findRequiredViewAsType(source, R.id.tv_video_play_times, "field 'mTvVideoPlayTimes'", TextView.class);
    target.mTvLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'mTvLikeCount'", TextView.class);
    target.mTvDislikeCount = Utils.findRequiredViewAsType(source, R.id.tv_dislike_count, "field 'mTvDislikeCount'", TextView.class);
    target.title_comment = Utils.findRequiredViewAsType(source, R.id.title_comment, "field 'title_comment'", TextView.class);
    target.mIvShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'mIvShare'", ImageView.class);
    // Fetched as a plain View with no cast, because the field is declared as View.
    target.mViewPraise = Utils.findRequiredView(source, R.id.v_praise, "field 'mViewPraise'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoLiveDetailActivity.VideoLiveDetailContentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields means a repeated unbind hits the null check above
    // instead of passing silently.
    this.target = null;

    target.mRlMainContent = null;
    target.mTvVideoTitle = null;
    target.mTvVideoRelaseDate = null;
    target.mTvVideoPlayTimes = null;
    target.mTvLikeCount = null;
    target.mTvDislikeCount = null;
    target.title_comment = null;
    target.mIvShare = null;
    target.mViewPraise = null;
  }
}
