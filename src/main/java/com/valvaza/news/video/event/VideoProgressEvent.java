/*
 * Carries a video's channel id, timestamp, list position, autoplay flag and a state code through
 * the default EventBus. post sends the first four and leaves state at 0, while postWithState also
 * sets the state; otherwise both build and post the event the same way.
 */
package com.valvaza.news.video.event;

import org.greenrobot.eventbus.EventBus;

public class VideoProgressEvent {

    private int channelId;
    private long timestamp;

    private int position;
    /**
     * Boxed, so callers may pass null, and a subscriber unboxing a null value to boolean would
     * throw NullPointerException.
     */
    private Boolean autoPlay;
    /**
     * Stays 0 unless the event is sent through postWithState.
     */
    private int state = 0;

    public static void post(int channelId, long timestamp, Boolean autoPlay, int position ) {
        VideoProgressEvent event = new VideoProgressEvent();
        event.setChannelId(channelId);
        event.setTimestamp(timestamp);
        event.setAutoPlay(autoPlay);
        event.setPosition(position);

        EventBus.getDefault().post(event);
    }

    /**
     * Same as post but with an explicit state, the only path that sets state to anything other
     * than 0.
     */
    public static void postWithState(int channelId, long timestamp, Boolean autoPlay, int position , int state) {
        VideoProgressEvent event = new VideoProgressEvent();
        event.setChannelId(channelId);
        event.setTimestamp(timestamp);
        event.setAutoPlay(autoPlay);
        event.setPosition(position);
        event.setState(state);
        EventBus.getDefault().post(event);
    }

    public int getState() {
        return this.state;
    }

    public int getChannelId() {
        return channelId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getPosition() {
        return position;
    }

    public Boolean getAutoPlay() { return autoPlay; }

    public void setState(int state) {
        this.state = state;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setAutoPlay(Boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setPosition(int position) {
        this.position = position;
    }

}
