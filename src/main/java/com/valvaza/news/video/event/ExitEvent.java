/*
 * Posts a field-less exit signal to subscribers of the default EventBus.
 */
package com.valvaza.news.video.event;

import org.greenrobot.eventbus.EventBus;

public class ExitEvent {

    public static void post() {
        ExitEvent event = new ExitEvent();

        EventBus.getDefault().post(event);
    }
}
