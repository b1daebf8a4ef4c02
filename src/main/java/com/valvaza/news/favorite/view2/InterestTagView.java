package com.valvaza.news.favorite.view2;

import android.app.ProgressDialog;

import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mvvm.common.data.model.UserTag;

import java.util.List;

/**
 * Interest tag callbacks; showProgressDialog takes a type and hideProgressDialog is its
 * counterpart.
 */
public interface InterestTagView extends BaseView {

    void onSaveSuccess();   // 保存成功

    ProgressDialog showProgressDialog(int mProgressType);   // 显示加载弹出框

    void hideProgressDialog();   // 隐藏加载弹出框

    void showUserTags(List<UserTag> userTags);   // 显示用户标签

    void onLoadError();   // 获取错误

    void onRefreshComplete();   // 刷新完毕

}
