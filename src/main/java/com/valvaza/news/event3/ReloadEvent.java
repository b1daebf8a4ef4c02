/*
 * Field-less marker event; postReload sends a fresh instance on the default EventBus.
 */
package com.valvaza.news.event3;

import org.greenrobot.eventbus.EventBus;

public class ReloadEvent {
    public static void postReload(){
        EventBus.getDefault().post(new ReloadEvent());
    }
}
