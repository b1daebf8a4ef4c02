package com.valvaza.news.video.view;

import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mctvideo.entity.VideoDetail;
import com.valvaza.news.mctvideo.entity.VideoRelated;

/**
 * 新闻详情页面
 */
public interface NewsDetailView extends BaseView{

    /** 显示视频信息 */
    void showVideoDetail(VideoDetail data);

    /** Coins earned for reading, shown in a dialog */
    void showReadNewsSuccess(int score);

    /** A like (1) or dislike (2) change reached the server */
    void onLikeDislikeSuccess(int type);

    /** A like (1) or dislike (2) change failed: the toggle is reversed */
    void updateLikeDislikeState(int likeType);

    /** The favourite change (1 added, 2 removed) reached the server */
    void showFavoriteSuccess(int statusCode);

    /** The favourite change failed: the toggle is reversed */
    void showFavoriteError(int statusCode);

    /** 显示相关视频 */
    void showRelatedVideos(VideoRelated data);

    /** The video is already a favourite */
    void showFavorited();

    /** The read report failed */
    void onLoadFinished();

    /** The detail failed to load */
    void showLoadError();

    /** The detail starts loading */
    void showLoadingView();
}
