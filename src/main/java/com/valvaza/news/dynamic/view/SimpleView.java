/*
 * A single-method callback for a view that only needs to be told to refresh.
 */
package com.valvaza.news.dynamic.view;

public interface SimpleView {
    void refresh();
}
