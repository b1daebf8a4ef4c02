/*
 * Callback pair that shows and hides a loading indicator.
 */
package com.valvaza.news.favorite;

public interface LoadingCallback {
    /**
     * 显示加载中
     */
    void showLoading();

    /**
     * Counterpart to showLoading; call it after the work ends.
     */
    void hideLoading();
}
