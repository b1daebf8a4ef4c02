// Stand-in for the JPush client (cn.jpush.android.api.JPushInterface), which no registry serves. The push service
// is a remote service that is not available here: the device never registers (empty registration id) and tags
// and aliases go nowhere. Only the stopped/resumed state is kept.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

    private static boolean stopped;

    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    public static void setLatestNotificationNumber(Context context, int maxNum) {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }
}
