/*
 * Declares the calls a notification list screen receives, split between refresh (results, empty,
 * failure) and load-more (results, no more, failure), plus loading comment or video details and a
 * progress dialog.
 */
package com.valvaza.news.mine.view;

import android.app.ProgressDialog;

import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mctmine.model.NotificationBean;
import com.valvaza.news.mctmine.model.NotificationLikeBean;
import com.valvaza.news.mvvm.common.data.model.ShortVideo;

/**
 * Notification screen callbacks.
 */
public interface NotificationView extends BaseView {

    void onMoreNotificationsLoaded(NotificationBean notificationBean);

    void onNotificationsRefreshed(NotificationBean notificationBean);

    void onNotificationsEmpty();

    void onRefreshFailed();

    void onNoMoreNotifications();

    void onLoadMoreFailed();

    void onCommentDetailLoaded(NotificationLikeBean resultBean);

    void showMessage(String message);

    void onVideoDetailLoaded(ShortVideo shortVideo, String fromWhere);

    /**
     * Returns the dialog it shows; hideProgressDialog is the matching call.
     */
    ProgressDialog showProgressDialog();

    void hideProgressDialog();

}
