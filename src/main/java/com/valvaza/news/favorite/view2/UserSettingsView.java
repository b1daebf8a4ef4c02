package com.valvaza.news.favorite.view2;

import com.valvaza.news.mctbase.BaseView;

/**
 * User settings callbacks; nickname and avatar arrive as plain Strings.
 */
public interface UserSettingsView extends BaseView {

    void onLogout();   // 退出登录

    void onNicknameChanged(String nickname);   // 昵称改变

    void onAvatarChanged(String avatar);   // 头像改变

}
