/*
 * Field-less event; postRefresh posts a new instance to the default EventBus, and subscribers
 * react to the type alone.
 */
package com.valvaza.news.event3;

import org.greenrobot.eventbus.EventBus;

public class RefreshEvent {
    public static void postRefresh(){
        RefreshEvent refreshEvent=new RefreshEvent();
        EventBus.getDefault().post(refreshEvent);
    }
}
