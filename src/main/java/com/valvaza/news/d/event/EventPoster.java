/*
 * Each post sends a fresh instance, so subscribers match on the EventPoster type alone.
 */
package com.valvaza.news.d.event;

import org.greenrobot.eventbus.EventBus;

/**
 * Payload-free event posted on the default EventBus when the task center was opened.
 */
public class EventPoster {

    public static void post() {
        EventBus.getDefault().post(new EventPoster());
    }
}
