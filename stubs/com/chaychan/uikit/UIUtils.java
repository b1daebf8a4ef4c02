// Stand-in for chaychan UIKit (com.chaychan.uikit.UIUtils), which no registry serves: unit conversions
// and colours.
package com.chaychan.uikit;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class UIUtils {

    public static int dip2Px(Context context, int dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }
}
