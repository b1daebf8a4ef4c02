/*
 * Event type whose constructor accepts a swipe flag but keeps no state.
 */
package com.valvaza.news.video.event;

public class FlagEvent {

    public FlagEvent(boolean triggerBySwipe) {
    }
}
