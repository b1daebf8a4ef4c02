/*
 * Callbacks for phone binding: start a countdown for a number, then report success.
 */
package com.valvaza.news.mine.view;

import com.valvaza.news.mctbase.BaseView;

public interface BindPhoneView extends BaseView {

    void startCountDown(String phone);

    void onBindSuccess();

}
