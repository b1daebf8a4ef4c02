/*
 * Sets up app-wide font handling. getDefaultFontPath picks a bundled font file from the current
 * language type. initViewPump installs a Calligraphy interceptor built with that font into
 * ViewPump, swaps the shared application context for a ViewPump-wrapped one so inflation through
 * it applies the font, and cancels any toast tracked in AppUtils.
 */
package com.valvaza.news.mctutils;

import android.app.Activity;
import android.content.Context;

import com.valvaza.news.mctbase.AppApplication;
import com.valvaza.newslite.R;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class AppInitializer {

    public static boolean isEnabled(Context context) {
        return false;
    }

    /**
     * 获取默认字体路径
     */
    public static String getDefaultFontPath() {
        int languageId = LanguageUtils.getLanguageType();
        // Language types 2 and 3 map to the Hanuman font; type 1 and any other value fall through
        // to Roboto Regular.
        switch (languageId) {
            case 2:
            case 3:
                return "fonts/Hanuman.ttf";
            case 1:
            default:
                return "fonts/Roboto-Regular.ttf";
        }
    }

    public static void prepareActivity(Activity context) {
    }

    public static void initViewPump() {
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath(getDefaultFontPath())
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        // Replaces the shared application context with a ViewPump wrapper, so views inflated
        // through it pass through the interceptor registered just above.
        AppApplication.setAppContext(ViewPumpContextWrapper.wrap(AppApplication.getAppContext()));

        // Cancels and forgets the toast held in AppUtils, so no toast from before this
        // reinitialisation stays on screen and later code sees no current toast.
        if (AppUtils.currentToast != null) {
            AppUtils.currentToast.cancel();
            AppUtils.currentToast = null;
        }
    }

}
