/*
 * Thin static wrappers that pass status bar text colour requests on to StatusBarUtils;
 * applyStatusBarTextColor goes through setDarkText, so both always end in the same call.
 */
package com.valvaza.news.mctbase.widget;

import android.app.Activity;

import com.valvaza.news.mctbase.widget.statusbar.StatusBarUtils;

/**
 * Switches the status bar text and icons between dark (for light bars) and light (for dark bars).
 */
public class StatusBarTextColorUtils {

    /**
     * Hands the activity straight to StatusBarUtils.enableDarkMode.
     */
    public static void setDarkText(Activity activity) {
        StatusBarUtils.enableDarkMode(activity);
    }

    public static void setLightText(Activity activity) {
        StatusBarUtils.applyStoredDarkMode(activity);
    }

    /**
     * Puts back the app's default: dark text on the light bars.
     */
    public static void applyStatusBarTextColor(Activity activity) {
        setDarkText(activity);
    }
}
