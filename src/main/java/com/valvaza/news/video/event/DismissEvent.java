/*
 * Posts a field-less dismiss signal to subscribers of the default EventBus.
 */
package com.valvaza.news.video.event;

import org.greenrobot.eventbus.EventBus;

public class DismissEvent {

    public static void post() {
        DismissEvent event = new DismissEvent();

        EventBus.getDefault().post(event);
    }
}
