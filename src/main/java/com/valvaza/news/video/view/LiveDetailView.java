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
    void showVideoDetail(VideoLiveDetail data);

    /** A like (1) or dislike (2) failed: the toggle is reversed */
    void toggleLikeState(int type);

    /** 显示点赞量 */
    void renderCount(VideoLiveDetailCount data);

    /** The count request failed */
    void onLoadEnd();

    /** A like (1) or dislike (2) reached the server: the counts follow the toggle */
    void syncCountToModel(int type);

    /** 显示相关新闻状态 */
    void updateLiveStatus(List<VideoLiveNewsStatus> newsStatusList);

    /** 显示加载进度条 */
    void showLoading();

    /**
     * Shows the detail page error state that follows a failed load started by showLoading.
     */
    void showError();

    /** The live status poll failed */
    void onEmptyData();

    /** Playback started: one more play is counted */
    void addPlayCount(long articleId);
}
