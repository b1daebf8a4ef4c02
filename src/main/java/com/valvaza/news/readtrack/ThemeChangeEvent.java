/*
 * post() sends a fresh empty instance to the default EventBus.
 */
package com.valvaza.news.readtrack;

import org.greenrobot.eventbus.EventBus;

public class ThemeChangeEvent extends BaseEvent {
    public static void post() {
        ThemeChangeEvent themeChangeEvent = new ThemeChangeEvent();
        EventBus.getDefault().post(themeChangeEvent);
    }
}
