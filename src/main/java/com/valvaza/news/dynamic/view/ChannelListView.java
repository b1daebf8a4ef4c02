package com.valvaza.news.dynamic.view;

import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mctchannel.bean.ChannelListBean3_5;
import com.valvaza.news.mctnews.bean.ExtraNewsTopData;

import java.util.List;

/**
 * Contract for the channel list screen; the view also hands back its current list and page so
 * paging can continue from them.
 */
public interface ChannelListView extends BaseView {
    void showChannelList(List<ChannelListBean3_5> channelLis);

    void showSubscribed(List<ChannelListBean3_5> subscribedList);

    void showRecommended(List<ChannelListBean3_5> recommendList);

    List<ChannelListBean3_5> getChannelList();

    int getCurrentPage();

    void showEmpty();

    void showLoading();

    void hideLoading();

    void showError(String msg);

    void showRetry();

    void showTopData(ExtraNewsTopData data);

    void showNewList(List<ChannelListBean3_5> listNews);

    void showMoreList(List<ChannelListBean3_5> listNews);

    void setLikeCount(int likeCount);

    void setHasMore(boolean hasMore);

    void setPageCount(int pageCount);

    void setState(int state);

    void showNoMore();

    void showSearchResult(List<ChannelListBean3_5> searchList);

    void showToast(String msg);
}
