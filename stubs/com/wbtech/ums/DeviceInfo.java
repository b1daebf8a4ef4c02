// Stand-in for Cobub UMS analytics' DeviceInfo (com.wbtech.ums), which no registry serves: device facts read from
// android.os.Build and the system services. What the app may not read (IMEI, location without permission) is empty.
package com.wbtech.ums;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.File;
import java.net.NetworkInterface;
import java.util.Collections;

public class DeviceInfo {

    public static String ADDRESS = "";

    private static Context context;
    private static String deviceId = "";
    private static Location location;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        location = lastLocation();
    }

    public static void setDeviceId(String id) {
        deviceId = id;
    }

    public static String getResolution() {
        if (context == null) {
            return "";
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static String getSimOperatorName() {
        TelephonyManager tm = context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getSimOperatorName();
        return name == null ? "" : name;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getCPUInfo() {
        return Build.HARDWARE + " " + Build.SUPPORTED_ABIS[0];
    }

    private static Location lastLocation() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return null;
        }
        try {
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null) {
                    return l;
                }
            }
        } catch (SecurityException e) {
            // no location permission
        }
        return null;
    }

    public static String getLongitude() {
        return location == null ? "" : String.valueOf(location.getLongitude());
    }

    public static String getLatitude() {
        return location == null ? "" : String.valueOf(location.getLatitude());
    }

    /** 0: no network, 1: wifi, 2..5: mobile 2G, 3G, 4G, 4.5G. */
    public static int getNetworkState(Context ctx) {
        NetworkInfo info = CommonUtil.activeNetwork(ctx);
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return 1;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return 2;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 4;
            case TelephonyManager.NETWORK_TYPE_IWLAN:
            case TelephonyManager.NETWORK_TYPE_NR:
                return 5;
            default:
                return 3;
        }
    }

    public static String getGPSAvailable() {
        return String.valueOf(context != null
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS));
    }

    /**
     * This stub always gives an empty string, whatever permissions the app holds, unlike Cobub,
     * which asks TelephonyManager for the device id.
     */
    public static String getDeviceIMEI() {
        // Apps may not read the IMEI since Android 10.
        return "";
    }

    /** Total memory in MB. */
    public static long getTotalMemory() {
        ActivityManager am = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem / 1024 / 1024;
    }

    /** True when the app runs inside a multi-open container, whose data dir nests a second /data/ tree. */
    public static boolean isVirtualApk(Context ctx) {
        String path = ctx.getFilesDir().getPath();
        return path.indexOf("/data/") != path.lastIndexOf("/data/");
    }

    public static boolean isRoot(Context ctx) {
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/", "/vendor/bin/"}) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    public static String getMac() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                if (ni.getName().equalsIgnoreCase("wlan0") && mac != null) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : mac) {
                        sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02X", b));
                    }
                    return sb.toString();
                }
            }
        } catch (Exception e) {
            // no interface list
        }
        return "";
    }
}
