/*
 * Callback that reports an operation's outcome, success or failure, and hides the loading view.
 */
package com.valvaza.news.favorite;

public interface ResultCallback {
    /**
     * 操作成功
     */
    void showSuccess();

    /**
     * 隐藏加载中
     */
    void hideLoading();

    /**
     * 显示操作失败
     */
    void showError();
}
