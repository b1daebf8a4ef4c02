/*
 * Abstract service that can act as a presenter's view: on a lost login it clears the session and
 * opens SMS login, leaving onError to subclasses.
 */
package com.valvaza.news.mctbase;

import android.app.Service;

import com.valvaza.news.mctlogin.activity.LoginActivity;
import com.valvaza.news.mctutils.UserSession;

public abstract class BaseService extends Service implements BaseView {

    @Override
    public void onLoginRequired() {
        UserSession.clear();
        LoginActivity.startSmsLoginForReset(AppApplication.getAppContext());
    }
}
