/*
 * Answers whether an activity's window currently has a display cutout, using the insets of its
 * decor view.
 */
package com.valvaza.news.mctutils;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

/**
 * Facts about an activity's window.
 */
public class ActivityUtils {

    /** True when the window is laid out around a display cutout (notch); false before Android 9. */
    public static boolean hasDisplayCutout(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        // getRootWindowInsets is null until the decor view is attached, so a call from onCreate
        // returns false.
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        if (insets == null) {
            return false;
        }
        DisplayCutout cutout = insets.getDisplayCutout();
        return cutout != null && !cutout.getBoundingRects().isEmpty();
    }
}
