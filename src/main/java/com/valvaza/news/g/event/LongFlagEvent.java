/*
 * Posts a boolean flag on the default EventBus. Only the flag reaches receivers, because the id
 * handed to postLongFlag goes to setOffset.
 */
package com.valvaza.news.g.event;

import org.greenrobot.eventbus.EventBus;

public class LongFlagEvent {
    private boolean flag;
    public static void postLongFlag(long id, boolean flag){
        LongFlagEvent event = new LongFlagEvent();
        event.setFlag(flag);
        event.setOffset(id);
        EventBus.getDefault().post(event);
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    // The value is accepted but not stored.
    public void setOffset(long id) {}
}
