/*
 * View callbacks for channel lists: showChannels and appendChannels take channel beans, and
 * showChannelError reports failure.
 */
package com.valvaza.news.video.view;

import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mctvideo.entity.VideoChannel;

import java.util.List;

/**
 * title：用户详情的频道View
 */

public interface ChannelView extends BaseView{
    void showChannels(List<VideoChannel.VideoChannelsBean> data);
    void appendChannels(List<VideoChannel.VideoChannelsBean> data);
    void showChannelError();
}
