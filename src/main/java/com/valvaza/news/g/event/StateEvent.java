/*
 * Posts an event carrying state 1, 2 or 3 on the default EventBus, with one static method per
 * value, each creating a fresh event. A directly constructed event has state 0 until setState is
 * called.
 */
package com.valvaza.news.g.event;

import org.greenrobot.eventbus.EventBus;

public class StateEvent {
    private int state;

    public static void postStateOne(){
        StateEvent event = new StateEvent();
        event.setState(1);
        EventBus.getDefault().post(event);
    }

    public static void postStateTwo(){
        StateEvent event = new StateEvent();
        event.setState(2);
        EventBus.getDefault().post(event);
    }

    public static void postStateThree(){
        StateEvent event = new StateEvent();
        event.setState(3);
        EventBus.getDefault().post(event);
    }


    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
