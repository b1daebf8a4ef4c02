package com.valvaza.news.release;

/**
 * Payload-free event posted on the default EventBus after a release was published.
 */
public class ReleaseSuccessEvent {
}
