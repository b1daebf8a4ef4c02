/*
 * Callbacks a presenter sends to its screen: error messages and login loss.
 */
package com.valvaza.news.mctbase;

public interface BaseView {
    void onError(String msg);

    void onLoginRequired();
}
