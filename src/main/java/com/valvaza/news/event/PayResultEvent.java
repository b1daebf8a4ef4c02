/*
 * Immutable payment outcome; getResultCode is an alias of getCode, and the message is kept as
 * passed, null included.
 */
package com.valvaza.news.event;

/**
 * Result of a payment, posted on the default EventBus for the web page that started it.
 */
public class PayResultEvent {
    private final int code;
    private final String message;

    public PayResultEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public int getResultCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
