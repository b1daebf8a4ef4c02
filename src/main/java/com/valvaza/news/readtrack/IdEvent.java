/*
 * Event carrying one Long; the constructor replaces the -1 default, even with null.
 */
package com.valvaza.news.readtrack;

public class IdEvent {
    private Long value = -1L;

    public IdEvent(Long value) {
        this.value = value;
    }

    public Long getValue() {
        return value;
    }
}
