/*
 * Maps the persisted font size setting to a short size name; the setting is read from non-clearing
 * preferences and defaults to 1. A value of 1 gives sm, 3 gives lg and 4 gives xl; 2 or any other
 * value stays md.
 */
package com.valvaza.news.mctutils;

import android.content.Context;

/**
 * 获取字号名称
 */
public class FontSizeUtils {
    public static String getFontSizeName(Context context) {
        // 获取字号
        int fontSize = PreferenceUtils.getNoClearInt(context, "font_size", 1);
        String fontSizeName = "md";

        switch (fontSize) {
            case 1:
                fontSizeName = "sm";
                break;
            case 2:
                break;
            case 3:
                fontSizeName = "lg";
                break;
            case 4:
                fontSizeName = "xl";
                break;
        }
        return fontSizeName;
    }
}
