/*
 * Posts a field-less refresh signal on the default EventBus; the type also implements two event
 * interfaces, so it can be posted where either of those event types is expected.
 */
package com.valvaza.news.event.basic;

import com.valvaza.news.more.event.MoreButtonSkipClickEvent;
import com.valvaza.news.share.event.MoreSkipEvent;

import org.greenrobot.eventbus.EventBus;

public class RefreshEvent implements MoreButtonSkipClickEvent, MoreSkipEvent {

    public static void post() {
        RefreshEvent event = new RefreshEvent();

        EventBus.getDefault().post(event);
    }
}
