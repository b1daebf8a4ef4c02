package com.valvaza.news.feed.view;

import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mctchannel.bean.ChannelListBean3_5;
import com.valvaza.news.mctnews.bean.ExtraNewsTopData;

import java.util.List;

/**
 * Contract between NewsListPresenter and a news channel list (NewsListFragment).
 */
public interface NewsListView extends BaseView {
    /** The channel id the list shows. */
    int getCurrentPage();

    /** The items the list holds now. */
    List<ChannelListBean3_5> getChannelList();

    /** First page of a channel: replaces the whole list. */
    void showChannelList(List<ChannelListBean3_5> items);

    /** Pull-to-refresh result: replaces the list, or shows the empty view when there is none. */
    void onRefreshNewsList(List<ChannelListBean3_5> items);

    /** Count of new items for the refresh tip; -1 or 0 hides it. */
    void showRefreshTip(int tipNum);

    /** The pinned-top data that came with a page. */
    void showTopData(ExtraNewsTopData data);

    /** Called after every page that arrived. */
    void markChannelVisited();

    /** A first page that failed: ends the refresh and offers a retry when the list is empty. */
    void showNoMore();

    /** A further page of news. */
    void onMoreNewsLoaded(List<ChannelListBean3_5> items);

    /** Paging ended: true = failed (retry possible), false = no more items. */
    void onLoadMoreResult(boolean failed);

    /** Items of the follow-up channel list that comes after the news pages. */
    void showSearchResult(List<ChannelListBean3_5> items);

    void onLoadMoreEnd();

    void onLoadMoreFailed();

    void showSubscribed(List<ChannelListBean3_5> items);

    void showRecommended(List<ChannelListBean3_5> items);

    void showEmptyView();

    void showError();

    void showErrorToast(String msg);

    void showToast(String msg);

    /** The like of the item at position went through. */
    void onUnpraised(int position);

    /** The cancel-like of the item at position went through. */
    void onPraised(int position);
}
