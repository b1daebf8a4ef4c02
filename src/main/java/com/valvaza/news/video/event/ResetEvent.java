/*
 * Posts a field-less reset signal to subscribers of the default EventBus.
 */
package com.valvaza.news.video.event;

import org.greenrobot.eventbus.EventBus;

public class ResetEvent {

    public static void post() {
        ResetEvent event = new ResetEvent();

        EventBus.getDefault().post(event);
    }
}
