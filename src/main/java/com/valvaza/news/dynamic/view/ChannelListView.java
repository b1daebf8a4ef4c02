/*
 * Callbacks that a channel list screen offers its presenter. They deliver full, subscribed,
 * recommended, refreshed, paged and searched lists, report the end or failure of load-more, and
 * show errors, toasts, praise changes by position, top data and a refresh tip count.
 * getChannelList and getCurrentPage let the caller read back the current list and page.
 */
package com.valvaza.news.dynamic.view;

import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mctchannel.bean.ChannelListBean3_5;
import com.valvaza.news.mctnews.bean.ExtraNewsTopData;

import java.util.List;

public interface ChannelListView extends BaseView {
    void showChannelList(List<ChannelListBean3_5> channelLis);

    void showSubscribed(List<ChannelListBean3_5> subscribedList);

    void showRecommended(List<ChannelListBean3_5> recommendList);

    List<ChannelListBean3_5> getChannelList();

    int getCurrentPage();

    void showEmptyView();

    void onLoadMoreEnd();

    void onLoadMoreFailed();

    void showErrorToast(String msg);

    void showError();

    void showTopData(ExtraNewsTopData data);

    void onRefreshNewsList(List<ChannelListBean3_5> listNews);

    void onMoreNewsLoaded(List<ChannelListBean3_5> listNews);

    void onPraised(int position);

    void onLoadMoreResult(boolean result);

    void showRefreshTip(int tipNum);

    void onUnpraised(int position);

    void markChannelVisited();

    void showSearchResult(List<ChannelListBean3_5> searchList);

    void showToast(String msg);
}
