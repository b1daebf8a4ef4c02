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

    /** 显示播放量 */
    void showPlayCount(int playCount);

    /** 显示点赞量 */
    void showLikeCount(int likeCount);

    /** 显示分享量 */
    void showShareCount(int shareCount);

    /** 显示评论量 */
    void showCommentCount(int commentCount);

    /** 显示关注状态 */
    void showFollowState(int followState);

    /** 显示相关新闻 */
    void showVideoRelated(VideoRelated data);

    /** 显示相关视频为空 */
    void showRelatedEmpty();

    /** 刷新完成 */
    void onRefreshComplete();

    /** 数据为空 */
    void showEmptyView();

    /** 隐藏进度条 */
    void hideLoading();
}
