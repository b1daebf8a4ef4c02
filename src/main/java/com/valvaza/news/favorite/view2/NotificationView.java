package com.valvaza.news.favorite.view2;

import android.app.ProgressDialog;

import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mctmine.model.NotificationBean;
import com.valvaza.news.mctmine.model.NotificationLikeBean;
import com.valvaza.news.mvvm.common.data.model.ShortVideo;

/**
 * Notification screen callbacks.
 */
public interface NotificationView extends BaseView {

    void onLoadStart();   // 加载开始

    void showToast(String message);   // 显示消息

    void hideProgressDialog();   // 隐藏加载弹出框

    void onRefreshComplete();   // 刷新完毕

    void onNotificationLoaded(NotificationBean bean);   // 通知加载

    void onVideoAction(ShortVideo item, String action);   // 视频动作通知

    void onCommentNotification(NotificationBean notificationBean);   // 评论通知

    void onLikeNotification(NotificationLikeBean notificationLikeBean);   // 点赞通知

    /**
     * Returns the dialog it shows so the caller keeps a handle; hideProgressDialog is its
     * counterpart.
     */
    ProgressDialog showProgressDialog();   // 显示加载弹出框

    void onLoadEnd();   // 加载结束

    void onNotificationEmpty();   // 通知为空

}
