/*
 * The nested class adds nothing, so SystemBarTheme.StatusBarTextColorUtils offers exactly the
 * widget package's static colour methods.
 */
package com.valvaza.news.mctbase.widget;

/**
 * System bar look of the screens; callers reach the status bar text colour through it.
 */
public class SystemBarTheme {

    public static class StatusBarTextColorUtils extends com.valvaza.news.mctbase.widget.StatusBarTextColorUtils {
    }
}
