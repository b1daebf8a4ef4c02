/*
 * Posts an id together with a count on the default EventBus through postIdCount.
 */
package com.valvaza.news.g.event;

import org.greenrobot.eventbus.EventBus;

public class IntLongEvent {
    private int count;
    private long id;

    /**
     * The id starts at -1, so an event whose id was never set differs from one carrying id 0.
     */
    public IntLongEvent(){
        id = -1;
    }

    public static void postIdCount(long id, int count){
        IntLongEvent event = new IntLongEvent();
        event.setCount(count);
        event.setId(id);
        EventBus.getDefault().post(event);
    }

    public int getCount() {
        return count;
    }

    public long getId() {
        return id;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setId(long id) {
        this.id = id;
    }
}
