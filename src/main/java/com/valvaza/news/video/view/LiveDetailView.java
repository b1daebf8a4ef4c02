package com.valvaza.news.video.view;

import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mctvideo.entity.VideoLiveDetail;
import com.valvaza.news.mctvideo.entity.VideoLiveDetailCount;
import com.valvaza.news.mctvideo.entity.VideoLiveNewsStatus;

import java.util.List;

/**
 * 直播详情页面
 */
public interface LiveDetailView extends BaseView{

    /** 显示直播信息 */
    void showLiveDetail(VideoLiveDetail data);

    /** 显示点赞量 */
    void showLikeState(int likeState);

    /** 显示点赞量 */
    void showLiveCount(VideoLiveDetailCount data);

    /** 显示关注状态 */
    void showFollowStatus();

    /** 显示在线人数 */
    void showOnlineCount(int onlineCount);

    /** 显示相关新闻状态 */
    void showLiveNewsStatus(List<VideoLiveNewsStatus> newsStatusList);

    /** 显示加载进度条 */
    void showDetailLoading();

    /**
     * Shows the detail page error state that follows a failed load started by showDetailLoading.
     */
    void showDetailError();

    /** 隐藏进度条 */
    void hideLoading();

    /** 显示指定时间 */
    void showElapsedTime(long elapsedTime);
}
