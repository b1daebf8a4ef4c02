// Stand-in for Cobub UMS analytics' NetworkUtil (com.wbtech.ums), which no registry serves. The analytics server is a
// remote service that is not available here, so every request fails.
package com.wbtech.ums;

import android.content.Context;

public class NetworkUtil {

    public static MyMessage Post(Context context, String url, String body) {
        return new MyMessage("analytics server not available: " + url);
    }
}
