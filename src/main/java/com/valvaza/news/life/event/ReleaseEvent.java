/*
 * Sends one int both as a ReleaseEvent on the default EventBus and as a raw value on LiveEventBus
 * under "release_event".
 */
package com.valvaza.news.life.event;

import app.event.LiveEventBus;

import org.greenrobot.eventbus.EventBus;

public class ReleaseEvent {
    /**
     * Stays -1 unless set; post always sets it.
     */
    private int value = -1;

    public static void post(int value) {
        ReleaseEvent event = new ReleaseEvent();
        event.setValue(value);
        EventBus.getDefault().post(event);
        LiveEventBus.post2("release_event", value);
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
