/*
 * Wraps a list of recommended ChannelBean entries together with a record count as one serializable
 * object.
 */
package com.valvaza.news.mctchannel.bean;

import java.io.Serializable;
import java.util.List;

public class RecommendChannelBean implements Serializable {
    private static final long serialVersionUID = -8370309643268077363L;

    private List<ChannelBean> recommend_channels;
    private int record_count;

    /**
     * Only the list is set here; record_count stays 0 until setRecord_count is called, and the
     * list is stored as given, not copied.
     */
    public RecommendChannelBean(List<ChannelBean> recommend_channels) {
        this.recommend_channels = recommend_channels;
    }

    public List<ChannelBean> getRecommend_channels() {
        return recommend_channels;
    }

    public int getRecord_count() {
        return record_count;
    }

    public void setRecommend_channels(List<ChannelBean> recommend_channels) {
        this.recommend_channels = recommend_channels;
    }

    public void setRecord_count(int record_count) {
        this.record_count = record_count;
    }
}
