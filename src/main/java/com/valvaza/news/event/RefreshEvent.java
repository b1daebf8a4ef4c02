/*
 * Carries one channel id that never changes after construction; the one-argument constructor
 * stores its argument as given, null included.
 */
package com.valvaza.news.event;

/**
 * Asks the list of one channel to reload; a list reloads only when channelId is its own id.
 */
public class RefreshEvent {
    private String channelId = "";

    public RefreshEvent() {
    }

    public RefreshEvent(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelId() {
        return channelId;
    }
}
