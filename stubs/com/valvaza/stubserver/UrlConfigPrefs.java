/*
 * Points the app at the stand-in backend (StubServer) through its own setting, before the app
 * starts: the remote URL config (UrlConfigBean JSON) in the user preference url_config_json
 * (preferences file "user_data", as PreferenceUtils.putUserString writes it), naming the server's
 * base URL for every base URL. The domain and maintenance files, whose addresses UrlManager keeps
 * in its public static fields, are pointed at the server too.
 */
package com.valvaza.stubserver;

import android.content.Context;

import com.valvaza.news.mctbase.UrlManager;

public final class UrlConfigPrefs {

    private UrlConfigPrefs() {
    }

    public static void write(Context context, String baseUrl) {
        context.getSharedPreferences("user_data", Context.MODE_PRIVATE).edit()
                .putString("url_config_json", NewsEndpoints.urlConfigJson(baseUrl)).commit();
        UrlManager.domainConfigUrl = baseUrl + "app/static/config/domain.1.0.json";
        UrlManager.maintenanceUrl = baseUrl + "app/static/config/isUnderMaintenance.1.0.json";
    }

    public static void write(Context context, StubServer server) {
        write(context, server.getBaseUrl());
    }
}
