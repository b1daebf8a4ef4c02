// Stand-in for Cobub UMS analytics' UmsAgent (com.wbtech.ums), which no registry serves. The analytics upload is a
// remote service that is not available here: events are only logged, as not sent.
package com.wbtech.ums;

import android.content.Context;

public class UmsAgent {

    public static void init(Context context, String baseUrl, String appKey) {
        UmsConstants.BASE_URL = baseUrl;
        AppInfo.appKey = appKey;
    }

    public static void onEvent(Context context, String eventId, String json, String account, boolean postNow) {
        CobubLog.d("UMSAgent", UmsAgent.class, "event " + eventId + " not sent: analytics upload not available");
    }
}
