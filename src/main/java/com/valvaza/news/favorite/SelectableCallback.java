/*
 * Lets a component read a mode value and turn enabling on or off.
 */
package com.valvaza.news.favorite;

public interface SelectableCallback {
    int getMode();

    void setEnabled(boolean enabled);
}
