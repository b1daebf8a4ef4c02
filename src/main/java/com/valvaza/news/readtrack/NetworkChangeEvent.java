/*
 * Each post() call sends a new field-less instance to the default EventBus.
 */
package com.valvaza.news.readtrack;

import org.greenrobot.eventbus.EventBus;

public class NetworkChangeEvent extends BaseEvent {
    public static void post() {
        NetworkChangeEvent networkChangeEvent = new NetworkChangeEvent();
        EventBus.getDefault().post(networkChangeEvent);
    }
}
