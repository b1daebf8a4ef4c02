// Stand-in for Cobub UMS analytics' AppInfo (com.wbtech.ums), which no registry serves.
package com.wbtech.ums;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppInfo {

    static String appKey = "";

    public static String getAppKey(Context context) {
        // Returns appKey, ignoring context; Cobub reads manifest meta-data.
        return appKey;
    }

    public static String getAppVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
