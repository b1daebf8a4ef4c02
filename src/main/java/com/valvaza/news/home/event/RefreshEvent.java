package com.valvaza.news.home.event;

/**
 * Payload-free event posted on the default EventBus; subscribers react to its type alone.
 */
public class RefreshEvent {
}
