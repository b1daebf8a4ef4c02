/*
 * Carries a numeric id over the default EventBus; postId wraps the value in a new event and posts
 * it to every subscriber of IdEvent.
 */
package com.valvaza.news.event3;

import org.greenrobot.eventbus.EventBus;

public class IdEvent {
    private long id;

    public static void postId(long id){
        IdEvent idEvent=new IdEvent();
        idEvent.setId(id);
        EventBus.getDefault().post(idEvent);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
