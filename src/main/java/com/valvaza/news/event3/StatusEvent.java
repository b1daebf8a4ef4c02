/*
 * Posts an approval flag on the default EventBus. postApproved builds the event from its
 * arguments, and subscribers read the flag through isApproved.
 */
package com.valvaza.news.event3;

import org.greenrobot.eventbus.EventBus;

public class StatusEvent {

    private boolean approved;

    public StatusEvent(boolean approved,long time) {
        this.approved = approved;
    }

    public static void postApproved(boolean approved,long time){
        EventBus.getDefault().post(new StatusEvent(approved,time));
    }

    public boolean isApproved() {
        return approved;
    }
}
