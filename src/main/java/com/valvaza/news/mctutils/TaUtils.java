/*
 * Caches the string returned by the native method b(), whose library "ta" is loaded when the class
 * initializes; getNativeValue calls b() again while the cache is null or empty.
 */
package com.valvaza.news.mctutils;

import android.text.TextUtils;

public class TaUtils {

    private static String cachedNativeValue;

    public static String getNativeValue() {
        if (TextUtils.isEmpty(cachedNativeValue)) {
            cachedNativeValue = b();
        }
        return cachedNativeValue;
    }

    /**
     * 从native库加载值
     * @return 返回值
     */
    public static native String b();

    static {
        System.loadLibrary("ta");
    }
}
