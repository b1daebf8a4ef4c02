package com.valvaza.news.event;

/**
 * Posted on the default EventBus when a channel is followed or unfollowed.
 */
public class FollowChannelEvent {
    private final String channelId;
    private boolean follow;

    public FollowChannelEvent(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelId() {
        return channelId;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }
}
