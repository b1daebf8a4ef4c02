/*
 * Immutable wrapper around one int index set at construction.
 */
package com.valvaza.news.release;

public class IndexHolder {
    private int index = 0;

    public IndexHolder(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
