/*
 * Keeps one app-wide WeChat API object, which is created and registered with the app id on first
 * request and reused after that.
 */
package com.valvaza.news.share;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXApiManager {

    private static WXApiManager instance;

    private IWXAPI api;

    public static synchronized WXApiManager getInstance() {
        if (instance == null) {
            instance = new WXApiManager();
        }

        return instance;
    }

    /**
     * Only the first context is used; later contexts are ignored because the stored api is
     * returned as it is.
     */
    public IWXAPI getApi(Context context) {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context, null);
            api.registerApp(getAppId());
        }

        return api;
    }

    private String getAppId() {
        return "YOUR_WECHAT_APP_ID";
    }
}
