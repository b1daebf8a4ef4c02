/*
 * Posts a payload-free RefreshEvent on the default EventBus; receivers react to the type alone.
 */
package com.valvaza.news.g.event;

import org.greenrobot.eventbus.EventBus;

public class RefreshEvent {
    public static void postRefresh(){
        RefreshEvent event = new RefreshEvent();
        EventBus.getDefault().post(event);
    }
}
