package com.valvaza.news.favorite.view2;

import com.valvaza.news.mctbase.BaseView;

/**
 * Phone binding callbacks; onCodeSent receives the code as a String.
 */
public interface BindPhoneView extends BaseView {

    void onCodeSent(String code);   // 发送验证码成功

    void onBindSuccess();   // 绑定成功

}
