/*
 * Posts a new, empty SyncEvent to the default EventBus; subscribers match on type.
 */
package com.valvaza.news.life.event;

import org.greenrobot.eventbus.EventBus;

public class SyncEvent {

    public static void post() {
        SyncEvent event = new SyncEvent();
        EventBus.getDefault().post(event);
    }
}
