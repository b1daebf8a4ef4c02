/*
 * Has no fields; post sends a fresh instance on the default EventBus, so the event type alone is
 * the signal.
 */
package com.valvaza.news.event4;

import org.greenrobot.eventbus.EventBus;

public class RefreshEvent {
    public static void post() {
        RefreshEvent event = new RefreshEvent();
        EventBus.getDefault().post(event);
    }
}
