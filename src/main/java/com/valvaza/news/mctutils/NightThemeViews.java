/*
 * Paints a view dark grey when AppInitializer reports night mode; in day mode the view's
 * background is left as it was, so a caller reusing views must restore it.
 */
package com.valvaza.news.mctutils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class NightThemeViews {

    public static void applyNightBackground(Context context, View v) {
        boolean isNightMode = AppInitializer.isEnabled(context);
        if (isNightMode) {
            v.setBackgroundColor(Color.parseColor("#3a3a3a"));
        }
    }
}
