/*
 * Adds a mutable follow flag to RefreshEvent. It starts false and is set after construction, so
 * the poster must call setFollow before posting.
 */
package com.valvaza.news.event;

/**
 * Posted on the default EventBus when a channel is followed or unfollowed, or its tab tapped again:
 * a RefreshEvent of that channel, so its list reloads.
 */
public class FollowChannelEvent extends RefreshEvent {
    private boolean follow;

    public FollowChannelEvent(String channelId) {
        super(channelId);
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }
}
