/*
 * Carries one int index through the default EventBus; post builds the event, sets the index and
 * posts it in one call.
 */
package com.valvaza.news.video.event;

import org.greenrobot.eventbus.EventBus;

public class IndexEvent {

    private int index;

    public static void post(int index) {
        IndexEvent event = new IndexEvent();
        event.setIndex(index);

        EventBus.getDefault().post(event);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

}
