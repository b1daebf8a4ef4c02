/*
 * Each post() call sends a new field-less instance to the default EventBus.
 */
package com.valvaza.news.readtrack;

import org.greenrobot.eventbus.EventBus;

public class UserInfoUpdateEvent extends BaseEvent {
    public static void post() {
        UserInfoUpdateEvent userInfoUpdateEvent = new UserInfoUpdateEvent();
        EventBus.getDefault().post(userInfoUpdateEvent);
    }
}
