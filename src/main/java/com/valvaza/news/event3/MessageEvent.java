/*
 * Plain event object that holds one text message in a public field.
 */
package com.valvaza.news.event3;

public class MessageEvent {
    public String message;

    public MessageEvent(String message) {
        this.message = message;
    }
}
