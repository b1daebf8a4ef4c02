/*
 * Holds one int index as an event payload; it starts at zero.
 */
package com.valvaza.news.g.event;

public class IndexEvent {
    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

}
