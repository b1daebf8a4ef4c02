package com.valvaza.news.event;

/**
 * Payload-free event posted on the default EventBus; subscribers react to its type alone.
 */
public class DisplaySummaryEvent {
}
