package com.valvaza.news.channel.view;

import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mctchannel.bean.MyChannelBean;
import com.valvaza.news.mctchannel.bean.RecommendChannelBean;

/**
 * Any failure in either request of the chain ends with exactly one of the two error callbacks.
 */
public interface ChannelView extends BaseView {
    /**
     * 刷新频道页面数据
     *
     * @param myChannel  我的频道
     * @param recommendChannel 推荐频道
     */
    void showAllChannels(MyChannelBean myChannel, RecommendChannelBean recommendChannel);

    /**
     * 刷新频道页面数据
     *
     * @param myChannel  我的频道
     */
    void showMyChannel(MyChannelBean myChannel);

    /**
     * 刷新频道页面数据
     *
     * @param recommendChannel 推荐频道
     */
    void showRecommendChannels(RecommendChannelBean recommendChannel);

    void showLoadMoreError();

    void showRefreshError();
}
