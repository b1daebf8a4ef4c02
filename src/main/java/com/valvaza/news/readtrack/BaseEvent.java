/*
 * Empty base type extended by the event classes that post themselves.
 */
package com.valvaza.news.readtrack;

public class BaseEvent {
    public BaseEvent() {
    }
}
