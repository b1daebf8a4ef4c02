/*
 * Reads the URL configuration stored as JSON under "url_config_json" in user preferences and
 * parses it into a UrlConfigBean, returning null if parsing throws.
 */
package com.valvaza.news.mctutils;

import com.valvaza.news.mctbase.UrlConfigBean;

public class UrlConfigUtils {

    private static String configFilePath = AppUtils.getAppContext().getFilesDir() + "app_url.text";

    public static UrlConfigBean getUrlConfig() {
        try {
            String json = PreferenceUtils.getUserString(AppUtils.getAppContext(), "url_config_json");
            return JsonUtils.fromJson(json, UrlConfigBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
