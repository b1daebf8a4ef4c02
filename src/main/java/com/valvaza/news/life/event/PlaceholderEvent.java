/*
 * Declares an event type whose getCount raises NullPointerException whenever called.
 */
package com.valvaza.news.life.event;

public class PlaceholderEvent {

    public int getCount() {
        throw null;
    }
}
