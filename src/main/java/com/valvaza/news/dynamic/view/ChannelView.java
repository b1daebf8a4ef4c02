/*
 * Callbacks for a channel management screen: showing recommended channels, showing the user's
 * channels in normal or edit form, and hiding the channel loading indicator.
 */
package com.valvaza.news.dynamic.view;

import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mctchannel.bean.MyChannelBean;
import com.valvaza.news.mctchannel.bean.RecommendChannelBean;

public interface ChannelView extends BaseView {
    void showRecommendChannel(RecommendChannelBean recommendBean);

    void showChannelEdit(MyChannelBean myChannelBean);

    void showMyChannel(MyChannelBean myChannelBean);

    void hideChannelLoading();
}
