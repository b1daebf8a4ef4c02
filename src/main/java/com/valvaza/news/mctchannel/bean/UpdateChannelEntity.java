/*
 * Carries a batch of channel changes as a serializable list. Each item names a channel id, an
 * integer operation code and a sort position. Both the id and the sort order are strings here,
 * unlike the int fields of ChannelBean, so values taken from a ChannelBean must be turned into
 * text first.
 */
package com.valvaza.news.mctchannel.bean;

import java.io.Serializable;
import java.util.List;

public class UpdateChannelEntity implements Serializable {
    private static final long serialVersionUID = -7852760680241003514L;

    private List<UpdateChannelsBean> update_channels;

    public UpdateChannelEntity(List<UpdateChannelsBean> update_channels) {
        this.update_channels = update_channels;
    }

    public List<UpdateChannelsBean> getUpdate_channels() {
        return this.update_channels;
    }

    public void setUpdate_channels(List<UpdateChannelsBean> update_channels) {
        this.update_channels = update_channels;
    }

    /**
     * Static nested, so items can be created without an enclosing UpdateChannelEntity. It
     * implements Serializable itself, as every element of the outer list must for the entity to
     * serialize.
     */
    public static class UpdateChannelsBean implements Serializable {
        private static final long serialVersionUID = 734975712668769212L;
        private String channel_id;
        private int operation;
        private String sort_order;

        public UpdateChannelsBean(String channel_id, int operation, String sort_order) {
            this.channel_id = channel_id;
            this.operation = operation;
            this.sort_order = sort_order;
        }

        public String getChannel_id() {
            return this.channel_id;
        }

        public int getOperation() {
            return this.operation;
        }

        public String getSort_order() {
            return this.sort_order;
        }

        public void setChannel_id(String channel_id) {
            this.channel_id = channel_id;
        }

        public void setOperation(int operation) {
            this.operation = operation;
        }

        public void setSort_order(String sort_order) {
            this.sort_order = sort_order;
        }
    }
}
