/*
 * Callbacks for loading a user's counts: onUserInfoLoaded receives the UserCountInfo, and
 * onLoadFailed takes no arguments.
 */
package com.valvaza.news.mine.view;

import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mvvm.common.data.model.UserCountInfo;

/**
 * User count callbacks; onCountError carries no detail about the failure.
 */
public interface UserInfoView extends BaseView {

    void onUserInfoLoaded(UserCountInfo userCountInfo);

    void onLoadFailed();

}
