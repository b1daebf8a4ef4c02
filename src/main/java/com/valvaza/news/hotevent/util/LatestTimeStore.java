/*
 * Reads and writes a stored latest-time string in user preferences, using a separate key per app
 * language. Both methods choose the key the same way: zh-Hans and en-US each have their own key,
 * and every other language shares a third one.
 */
package com.valvaza.news.hotevent.util;

import android.content.Context;

import com.valvaza.news.mctutils.LanguageUtils;
import com.valvaza.news.mctutils.PreferenceUtils;

public class LatestTimeStore {
    /**
     * The key is chosen from the language at call time, so a value written under one language is
     * not returned after the language changes.
     */
    public static String getLatestTime(Context context) {
        if (LanguageUtils.getLanguage().equals("zh-Hans")) {
            return PreferenceUtils.getUserString(context, "activity_latest_time_c");
        } else if (LanguageUtils.getLanguage().equals("en-US")) {
            return PreferenceUtils.getUserString(context, "activity_latest_time_e");
        } else {
            return PreferenceUtils.getUserString(context, "activity_latest_time_k");
        }
    }

    public static void setLatestTime(Context context, String time) {
        if (LanguageUtils.getLanguage().equals("zh-Hans")) {
            PreferenceUtils.putUserString(context, "activity_latest_time_c", time);
        } else if (LanguageUtils.getLanguage().equals("en-US")) {
            PreferenceUtils.putUserString(context, "activity_latest_time_e", time);
        } else {
            PreferenceUtils.putUserString(context, "activity_latest_time_k", time);
        }
    }
}
