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
    void showLiveList(List<VideoLive> data);

    /** 显示直播新闻 */
    void showNewsList(int page,List<VideoNews> data);

    /** 加载完成 */
    void onLoadComplete();

    /** 没有数据 */
    void showNoMore();

    /** 显示条目信息 */
    void showPageIndex(int pageIndex);

    /** 直播状态改变 */
    void showLiveStatus(int liveStatus);

    /**
     * Shows the status of each live news item.
     */
    void showLiveNewsStatus(List<VideoLiveNewsStatus> newsList);

    /** 显示数据为空布局 */
    void showEmpty();

    /** 显示重试布局 */
    void showRetry();

    /** 显示加载进度 */
    void showLoading();

    /**
     * Shows the network error layout, separate from the retry layout.
     */
    void showNetworkError();
}
