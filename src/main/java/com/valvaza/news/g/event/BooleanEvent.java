/*
 * Holds one boolean flag as an event payload; it starts false.
 */
package com.valvaza.news.g.event;

public class BooleanEvent {
    private boolean flag;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

}
