// Stand-in for Cobub UMS analytics' CobubLog (com.wbtech.ums), which no registry serves: logs when UmsConstants.DebugEnabled.
package com.wbtech.ums;

import android.util.Log;

public class CobubLog {

    public static void d(String tag, Class<?> source, String msg) {
        if (UmsConstants.DebugEnabled) {
            Log.d(tag, source.getSimpleName() + ": " + msg);
        }
    }

    public static void e(String tag, Exception e) {
        if (UmsConstants.DebugEnabled) {
            Log.e(tag, String.valueOf(e.getMessage()), e);
        }
    }
}
