/*
 * Posts a new, field-less UpdateEvent to the default EventBus; subscribers react to the type
 * alone.
 */
package com.valvaza.news.life.event;

import org.greenrobot.eventbus.EventBus;

public class UpdateEvent {

    public static void post() {
        UpdateEvent event = new UpdateEvent();
        EventBus.getDefault().post(event);
    }
}
