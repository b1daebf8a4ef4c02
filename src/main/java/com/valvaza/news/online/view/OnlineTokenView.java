/*
 * Callbacks for the online service token request: one delivers the token, one signals failure.
 */
package com.valvaza.news.online.view;

import com.valvaza.news.mctOnlineService.bean.TokenEntity;
import com.valvaza.news.mctbase.BaseView;

public interface OnlineTokenView extends BaseView {
    void onTokenReceived(TokenEntity result);

    void onTokenError();
}
