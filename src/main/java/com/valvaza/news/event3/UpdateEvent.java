/*
 * Field-less marker event, posted on the default EventBus by postUpdate.
 */
package com.valvaza.news.event3;

import org.greenrobot.eventbus.EventBus;

public class UpdateEvent {
    public static void postUpdate(){
        EventBus.getDefault().post(new UpdateEvent());
    }
}
