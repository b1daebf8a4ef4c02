/*
 * Callback interface that reports a single int value to a listener.
 */
package com.valvaza.news.permission;

public interface ValueListener {
    void onValueChanged(int value);
}
