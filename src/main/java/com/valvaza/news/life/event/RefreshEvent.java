/*
 * Posts a new, field-less RefreshEvent to the default EventBus; subscribers react to the type
 * alone.
 */
package com.valvaza.news.life.event;

import org.greenrobot.eventbus.EventBus;

public class RefreshEvent {

    public static void post() {
        RefreshEvent event = new RefreshEvent();
        EventBus.getDefault().post(event);
    }
}
