/*
 * Callback for a screen that switches among loading, empty and error views.
 */
package com.valvaza.news.favorite;

public interface EditCallback {
    /**
     * 显示加载中
     */
    void showProgress();

    /**
     * 显示空视图
     */
    void showEmpty();

    /**
     * 显示错误视图
     */
    void showError();
}
