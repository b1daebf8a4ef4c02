/*
 * Immutable carrier set once in the constructor; the list reference is stored as given, so edits
 * to the caller's list show through.
 */
package com.valvaza.news.event;

import com.valvaza.news.mctchannel.bean.ChannelBean;

import java.util.List;

/**
 * Result of the channel editor: the channel list when it changed, and the position to show (-1 for none).
 */
public class ChooseChannelEvent {
    private final List<ChannelBean> channels;
    /**
     * Subscribers read this to decide whether channels needs applying; it is passed in, not
     * derived from the list.
     */
    private final boolean changed;
    private final int position;

    public ChooseChannelEvent(List<ChannelBean> channels, boolean changed, int position) {
        this.channels = channels;
        this.changed = changed;
        this.position = position;
    }

    public List<ChannelBean> getChannels() {
        return channels;
    }

    public boolean isChanged() {
        return changed;
    }

    public int getPosition() {
        return position;
    }
}
