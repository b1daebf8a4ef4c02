/*
 * Posts one long value on the default EventBus, creating a fresh LongEvent for each post.
 */
package com.valvaza.news.g.event;

import org.greenrobot.eventbus.EventBus;

public class LongEvent {
    private long value;
    public static void postValue(long value){
        LongEvent event = new LongEvent();
        event.setValue(value);
        EventBus.getDefault().post(event);
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }
}
