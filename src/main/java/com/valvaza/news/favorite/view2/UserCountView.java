package com.valvaza.news.favorite.view2;

import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mvvm.common.data.model.UserCountInfo;

/**
 * User count callbacks; onCountError carries no detail about the failure.
 */
public interface UserCountView extends BaseView {

    void showUserCount(UserCountInfo userCountInfo);   // 显示用户数据信息

    void onCountError();   // 获取用户数据信息错误

}
