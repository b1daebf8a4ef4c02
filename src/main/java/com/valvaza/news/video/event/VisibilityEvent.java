/*
 * Carries one visible flag through the default EventBus; post builds the event, sets the flag and
 * posts it, and subscribers read it with isVisible.
 */
package com.valvaza.news.video.event;

import org.greenrobot.eventbus.EventBus;

public class VisibilityEvent {

    private boolean visible;

    public static void post(boolean visible) {
        VisibilityEvent event = new VisibilityEvent();
        event.setVisible(visible);

        EventBus.getDefault().post(event);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

}
