/*
 * Writes debug lines under one fixed tag; String.valueOf turns a null message into "null".
 */
package com.norredor.mpay.util;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "MpayTask";

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
