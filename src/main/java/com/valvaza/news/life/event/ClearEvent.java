/*
 * Posts a new, field-less ClearEvent to the default EventBus; subscribers react to the type alone.
 */
package com.valvaza.news.life.event;

import org.greenrobot.eventbus.EventBus;

public class ClearEvent {

    public static void post() {
        ClearEvent event = new ClearEvent();
        EventBus.getDefault().post(event);
    }
}
