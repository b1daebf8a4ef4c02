/*
 * Reads vendor system properties through reflection and derives simple ROM checks from them. Every
 * check calls getProperty anew, so results are not cached.
 */
package com.valvaza.news.mctbase.widget.statusbar;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Tells which vendor ROM the device runs, from its system properties, for the status bar dark
 * mode.
 */
public class RomChecker {

    /**
     * Looks up android.os.SystemProperties.get reflectively. Any failure, or a null value, becomes
     * "", so callers see a missing property, never an exception.
     */
    private static String getProperty(String key) {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class);
            Object value = get.invoke(null, key);
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }

    private static String getMiuiVersion() {
        return getProperty("ro.miui.ui.version.name");
    }

    public static boolean isMiui() {
        // Any non-empty version name counts as MIUI.
        return !TextUtils.isEmpty(getMiuiVersion());
    }

    /**
     * Exact string match, so a name such as "V10" satisfies none of the V6–V9 checks.
     */
    public static boolean isMiuiV6() {
        return "V6".equals(getMiuiVersion());
    }

    public static boolean isMiuiV7() {
        return "V7".equals(getMiuiVersion());
    }

    public static boolean isMiuiV8() {
        return "V8".equals(getMiuiVersion());
    }

    public static boolean isMiuiV9() {
        return "V9".equals(getMiuiVersion());
    }

    /**
     * Below Android M only MIUI and Flyme can darken the status bar text.
     */
    public static boolean isDarkModeUnsupportedRom() {
        // Example: an API 22 device without MIUI whose display string lacks "flyme" gives true;
        // any API 23+ device always gives false.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M && !isMiui()
                && !Build.DISPLAY.toLowerCase().contains("flyme");
    }
}
