/*
 * Listener form of the same two calls: read the mode and set the enabled state.
 */
package com.valvaza.news.favorite;

public interface SelectableListener {
    int getMode();

    void setEnabled(boolean enabled);
}
