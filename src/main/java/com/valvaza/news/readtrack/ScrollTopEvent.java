/*
 * Field-less event; unlike the posting events, it does not extend BaseEvent.
 */
package com.valvaza.news.readtrack;

public class ScrollTopEvent {

    public ScrollTopEvent() {
    }
}
