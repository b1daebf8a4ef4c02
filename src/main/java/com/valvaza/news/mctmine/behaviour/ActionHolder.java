/*
 * Wraps a single int action that is set in the constructor and only read back afterwards.
 */
package com.valvaza.news.mctmine.behaviour;

public class ActionHolder {

    private int action;

    public ActionHolder(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
