/*
 * Sets a TextView's size in sp from a role base (title 17, content 15, summary 13) plus the
 * reader's level. A null view is ignored.
 */
package com.valvaza.news.mctutils;

import android.util.TypedValue;
import android.widget.TextView;

/**
 * Text sizes by the reader's font size setting ("font_size": 1 small, 2 medium, 3 large,
 * 4 extra large); each step adds 2sp to the role's base size.
 */
public class TextSizeUtils {

    private static void apply(TextView textView, int baseSp, int level) {
        if (textView == null) {
            return;
        }
        // The level is clamped to 1..4 first. Level 3 on a title gives 17 + 2*2 = 21sp, and levels
        // 0 or 9 act like 1 or 4.
        int step = Math.max(1, Math.min(4, level)) - 1;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, baseSp + 2 * step);
    }

    public static void setTitleTextSize(TextView textView, int level) {
        apply(textView, 17, level);
    }

    public static void setContentTextSize(TextView textView, int level) {
        apply(textView, 15, level);
    }

    public static void setSummaryTextSize(TextView textView, int level) {
        apply(textView, 13, level);
    }
}
