/*
 * Carries a position and a long time value through the default EventBus. post fills both fields
 * before posting, and subscribers read them through the getters; its arguments come position
 * first, then time.
 */
package com.valvaza.news.video.event;

import org.greenrobot.eventbus.EventBus;

public class PositionEvent {

    private long time;

    private int position;

    public static void post(int position, long time) {
        PositionEvent event = new PositionEvent();
        event.setTime(time);
        event.setPosition(position);

        EventBus.getDefault().post(event);
    }

    public long getTime() {
        return time;
    }

    public int getPosition() {
        return position;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
