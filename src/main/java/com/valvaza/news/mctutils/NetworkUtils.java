/*
 * Static network checks built on ConnectivityManager's active network, plus the shared
 * connection-class estimate. A null context or a missing service gives false rather than an
 * exception.
 */
package com.valvaza.news.mctutils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.facebook.network.connectionclass.ConnectionClassManager;
import com.facebook.network.connectionclass.ConnectionQuality;

/**
 * 网络状态工具类
 */
public class NetworkUtils {

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /** Whether any network is connected. */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /** Whether the connected network is Wi-Fi. */
    public static boolean isWifi(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // A Wi-Fi network that exists but isn't connected counts as false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** The bandwidth class measured so far by the connection-class sampler. */
    public static ConnectionQuality getConnectionQuality(Context context) {
        // Reads the current estimate of the ConnectionClassManager singleton; nothing is measured
        // here.
        return ConnectionClassManager.getInstance().getCurrentBandwidthQuality();
    }
}
