/*
 * Binds the views of VideoDetailActivity.VideoDetailContentHolder from its inflated layout and
 * later clears them, following ButterKnife's Unbinder contract; ButterKnife.bind(this, rootView)
 * in the holder locates this class by the holder's name. The constructor looks each view up by
 * resource id under the given root and writes it straight into the holder's package-visible
 * fields. The library raises an error naming the field if a view is missing or has the wrong type.
 * unbind nulls the same fields, and each instance can be unbound only once.
 */
package com.valvaza.news.mctvideo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.news.mvvm.common.widget.TopicTextView;
import com.valvaza.newslite.R;

public class VideoDetailActivity$VideoDetailContentHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound. It stays non-null from construction until the first unbind, and that
     * null check is how a repeated unbind is detected.
     */
    private VideoDetailActivity.VideoDetailContentHolder holder;

    /**
     * Every lookup searches source, the holder's inflated root. The quoted field name is used only
     * in the error message. The first failed lookup aborts binding, so fields after it stay unset.
     */
    @UiThread
    public VideoDetailActivity$VideoDetailContentHolder_ViewBinding(VideoDetailActivity.VideoDetailContentHolder target, View source) {
        this.holder = target;
        target.mRlMainContent = Utils.findRequiredViewAsType(source, R.id.rl_main_content, "field 'mRlMainContent'", RelativeLayout.class);
        target.mTvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'mTvVideoTitle'", TextView.class);
        target.ttvTopic = Utils.findRequiredViewAsType(source, R.id.ttvTopic, "field 'ttvTopic'", TopicTextView.class);
        target.mTvVideoRelaseDate = Utils.findRequiredViewAsType(source, R.id.tv_video_release_date, "field 'mTvVideoRelaseDate'", TextView.class);
        target.mTvVideoPlayTimes = Utils.findRequiredViewAsType(source, R.id.tv_video_play_times, "field 'mTvVideoPlayTimes'", TextView.class);
        target.mTvLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'mTvLikeCount'", TextView.class);
        // mViewPraise is declared as a plain View, so it is fetched without a type cast.
        target.mViewPraise = Utils.findRequiredView(source, R.id.v_praise, "field 'mViewPraise'");
        target.mTvDislikeCount = Utils.findRequiredViewAsType(source, R.id.tv_dislike_count, "field 'mTvDislikeCount'", TextView.class);
        target.mRvRecommendVideo = Utils.findRequiredViewAsType(source, R.id.rv_recommend_video, "field 'mRvRecommendVideo'", RecyclerView.class);
        target.title_comment = Utils.findRequiredViewAsType(source, R.id.title_comment, "field 'title_comment'", TextView.class);
        target.mIvShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'mIvShare'", ImageView.class);
        target.mIvFavorite = Utils.findRequiredViewAsType(source, R.id.iv_favorite, "field 'mIvFavorite'", ImageView.class);
        target.mTvTitleRecommend = Utils.findRequiredViewAsType(source, R.id.tv_title_recommend, "field 'mTvTitleRecommend'", TextView.class);
        target.mTvOriginState = Utils.findRequiredViewAsType(source, R.id.tv_origin_state, "field 'mTvOriginState'", TextView.class);
    }

    /**
     * holder is cleared before the fields so that a second call throws IllegalStateException
     * instead of silently re-nulling. This list must stay in step with the constructor, or a view
     * reference would outlive the unbind.
     */
    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        VideoDetailActivity.VideoDetailContentHolder target = this.holder;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;
        target.mRlMainContent = null;
        target.mTvVideoTitle = null;
        target.ttvTopic = null;
        target.mTvVideoRelaseDate = null;
        target.mTvVideoPlayTimes = null;
        target.mTvLikeCount = null;
        target.mViewPraise = null;
        target.mTvDislikeCount = null;
        target.mRvRecommendVideo = null;
        target.title_comment = null;
        target.mIvShare = null;
        target.mIvFavorite = null;
        target.mTvTitleRecommend = null;
        target.mTvOriginState = null;
    }
}
