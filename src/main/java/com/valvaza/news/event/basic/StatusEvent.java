/*
 * Carries an enabled flag and an id through the default EventBus; post builds the event, sets both
 * fields and posts it in one call.
 */
package com.valvaza.news.event.basic;

import org.greenrobot.eventbus.EventBus;

public class StatusEvent {
    /**
     * id有默认值-1.
     */
    private long id = -1;
    private boolean enabled;

    /**
     * Because post always sets the id from its argument, the -1 default is seen only on instances
     * built directly with the constructor.
     */
    public static void post(boolean enabled, long id) {
        StatusEvent event = new StatusEvent();
        event.setId(id);
        event.setEnabled(enabled);

        EventBus.getDefault().post(event);
    }


    public long getId() { return id; }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setId(long id) {
        this.id = id;
    }
}
