/*
 * Broadcasts a position over the default EventBus; postIndex builds and posts a new event on each
 * call.
 */
package com.valvaza.news.event3;

import org.greenrobot.eventbus.EventBus;

public class IndexEvent {
    /**
     * -1 is the value when setIndex is never called.
     */
    private int index=-1;

    public static void postIndex(int index){
        IndexEvent indexEvent=new IndexEvent();
        indexEvent.setIndex(index);
        EventBus.getDefault().post(indexEvent);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
