package com.valvaza.news.video.view;

import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mctvideo.entity.VideoLive;
import com.valvaza.news.mctvideo.entity.VideoLiveNewsStatus;
import com.valvaza.news.mctvideo.entity.VideoNews;

import java.util.List;

/**
 * 直播界面
 */
public interface LiveView extends BaseView{

    /** 显示直播列表 */
    void onLiveListLoaded(List<VideoLive> data);

    /** 显示直播新闻 (type is the load kind) */
    void onDataLoaded(int type,List<VideoNews> data);

    /** A like or praise reached the server */
    void onLoadMoreFinished();

    /** A like or praise failed */
    void onLoadMoreFailed();

    /** A news load of this kind starts */
    void onLoadStart(int type);

    /** A news load of this kind failed */
    void onLoadError(int type);

    /**
     * Shows the status of each live news item.
     */
    void showLiveNewsStatus(List<VideoLiveNewsStatus> newsList);

    /** A favourite change failed */
    void onShowEmpty();

    /** The live list or its status failed to load */
    void onShowRetry();

    /** The play count was reported */
    void onRefreshFinished();

    /** A favourite change reached the server */
    void onShowContent();
}
