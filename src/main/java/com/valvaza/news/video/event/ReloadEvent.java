/*
 * Posts a field-less reload signal to subscribers of the default EventBus.
 */
package com.valvaza.news.video.event;

import org.greenrobot.eventbus.EventBus;

public class ReloadEvent {

    public static void post() {
        ReloadEvent event = new ReloadEvent();

        EventBus.getDefault().post(event);
    }
}
