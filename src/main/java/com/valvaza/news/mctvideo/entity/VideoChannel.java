/*
 * Holds the payload of getVideoChannelList, a single video_channels array whose entries are
 * VideoChannelsBean.
 */
package com.valvaza.news.mctvideo.entity;

import com.valvaza.news.mctchannel.bean.ChannelBean;

import java.util.List;

public class VideoChannel {

    /**
     * video_channels : [{"channel_id":1,"channel_name":"关注","channel_index":1,"channel_group":0},{"channel_id":2,"channel_name":"推荐","channel_index":2,"channel_group":0},{"channel_id":3,"channel_name":"直播","channel_index":3,"channel_group":0},{"channel_id":4,"channel_name":"国内","channel_index":4,"channel_group":0},{"channel_id":5,"channel_name":"娱乐","channel_index":5,"channel_group":0},{"channel_id":6,"channel_name":"科技","channel_index":6,"channel_group":0},{"channel_id":7,"channel_name":"体育","channel_index":7,"channel_group":0},{"channel_id":8,"channel_name":"更多","channel_index":8,"channel_group":0}]
     */

    private List<VideoChannelsBean> video_channels;

    /**
     * Returns the stored list itself, not a copy, or null until a list is set.
     */
    public List<VideoChannelsBean> getVideo_channels() {
        return video_channels;
    }

    public void setVideo_channels(List<VideoChannelsBean> video_channels) {
        this.video_channels = video_channels;
    }

    /**
     * Adds nothing to ChannelBean; it gives video channels their own type while reusing the shared
     * channel fields.
     */
    public static class VideoChannelsBean extends ChannelBean {

    }
}
