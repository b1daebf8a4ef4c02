/*
 * post() sends a fresh empty instance to the default EventBus.
 */
package com.valvaza.news.readtrack;

import org.greenrobot.eventbus.EventBus;

public class PageRefreshEvent extends BaseEvent {
    public static void post() {
        PageRefreshEvent pageRefreshEvent = new PageRefreshEvent();
        EventBus.getDefault().post(pageRefreshEvent);
    }
}
