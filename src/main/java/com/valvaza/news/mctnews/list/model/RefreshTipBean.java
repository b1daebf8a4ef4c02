/*
 * Carries a refresh-tip count that is stored through setCount.
 */
package com.valvaza.news.mctnews.list.model;

public class RefreshTipBean {
    private int count;

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return 0;
    }
}
