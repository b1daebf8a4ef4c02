/*
 * Callbacks for logging out: success with a result, failure with a message, or an error.
 */
package com.valvaza.news.mine.view;

import com.valvaza.news.mctbase.BaseView;

public interface UserSettingsView extends BaseView {

    void onLogoutSuccess(String result);

    void onLogoutFailed(String message);

    void onLogoutError();

}
