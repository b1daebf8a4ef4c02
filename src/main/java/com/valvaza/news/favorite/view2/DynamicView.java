package com.valvaza.news.favorite.view2;

import android.app.ProgressDialog;

import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mctmine.model.UserDynamicBean;
import com.valvaza.news.mvvm.common.data.model.ShortVideo;

/**
 * Dynamic feed callbacks.
 */
public interface DynamicView extends BaseView {

    void showToast(String message);   // 显示消息

    void hideProgressDialog();   // 隐藏加载弹出框

    void onDynamicStatusChanged(int isApply);   // 改变动态状态

    void showDynamic(UserDynamicBean dynamicBean);   // 显示动态

    void onRefreshComplete();   // 动态刷新完毕

    void onVideoAction(ShortVideo item, String action);   // 视频动作执行

    void onDynamicLiked(int status);   // 点赞动态

    void onDynamicEmpty();   // 动态为空

    /**
     * Returns the dialog it shows; hideProgressDialog is its counterpart.
     */
    ProgressDialog showProgressDialog();   // 显示加载弹出框

    /**
     * Deletion reports both the feed id and the list position of the item.
     */
    void onDynamicDeleted(String feedId, int position);   // 删除动态

}
