/*
 * Wraps a list of ChannelBean entries together with a record count as one serializable object.
 */
package com.valvaza.news.mctchannel.bean;

import java.io.Serializable;
import java.util.List;

public class MyChannelBean implements Serializable {
    private static final long serialVersionUID = -2545245308401245403L;

    private List<ChannelBean> my_channels;
    private int record_count;

    /**
     * Only the list is set here; record_count stays 0 until setRecord_count is called, and the
     * list is stored as given, not copied.
     */
    public MyChannelBean(List<ChannelBean> my_channels) {
        this.my_channels = my_channels;
    }

    public List<ChannelBean> getMy_channels() {
        return my_channels;
    }

    public int getRecord_count() {
        return record_count;
    }

    public void setMy_channels(List<ChannelBean> my_channels) {
        this.my_channels = my_channels;
    }

    public void setRecord_count(int record_count) {
        this.record_count = record_count;
    }
}
