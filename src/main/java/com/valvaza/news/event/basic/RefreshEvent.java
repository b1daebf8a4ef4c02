package com.valvaza.news.event.basic;

import org.greenrobot.eventbus.EventBus;

/**
 * Payload-free event; subscribers react to its type alone, posted on the default EventBus.
 */
public class RefreshEvent {

    public static void post() {
        RefreshEvent event = new RefreshEvent();

        EventBus.getDefault().post(event);
    }
}
