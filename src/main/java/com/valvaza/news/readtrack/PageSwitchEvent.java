/*
 * post() sends a fresh empty instance to the default EventBus.
 */
package com.valvaza.news.readtrack;

import org.greenrobot.eventbus.EventBus;

public class PageSwitchEvent extends BaseEvent {
    public static void post() {
        PageSwitchEvent pageSwitchEvent = new PageSwitchEvent();
        EventBus.getDefault().post(pageSwitchEvent);
    }
}
