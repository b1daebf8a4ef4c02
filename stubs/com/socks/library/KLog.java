// Stand-in for KLog (com.socks.library.KLog), which no registry serves: logs through android.util.Log.
package com.socks.library;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class KLog {

    private static final String DEFAULT_TAG = "KLog";
    private static boolean showLog = true;

    private KLog() {
    }

    public static void init(boolean isShowLog) {
        showLog = isShowLog;
    }

    public static void v(Object msg) {
        print(Log.VERBOSE, DEFAULT_TAG, msg);
    }

    public static void v(String tag, Object... objects) {
        print(Log.VERBOSE, tag, join(objects));
    }

    public static void i(Object msg) {
        print(Log.INFO, DEFAULT_TAG, msg);
    }

    public static void i(String tag, Object... objects) {
        print(Log.INFO, tag, join(objects));
    }

    public static void e(Object msg) {
        print(Log.ERROR, DEFAULT_TAG, msg);
    }

    public static void e(String tag, Object... objects) {
        print(Log.ERROR, tag, join(objects));
    }

    private static String join(Object... objects) {
        if (objects == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (Object o : objects) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(toText(o));
        }
        return sb.toString();
    }

    private static String toText(Object msg) {
        if (msg instanceof Throwable) {
            StringWriter sw = new StringWriter();
            ((Throwable) msg).printStackTrace(new PrintWriter(sw));
            return sw.toString();
        }
        return String.valueOf(msg);
    }

    private static void print(int priority, String tag, Object msg) {
        if (showLog) {
            // Prints only the message; KLog also adds the calling class, method and line.
            Log.println(priority, tag == null ? DEFAULT_TAG : tag, toText(msg));
        }
    }
}
