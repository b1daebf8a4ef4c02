/*
 * Holds head picture URLs and colours per language in static fields and also reads persisted ones
 * from preferences. setHeadPicUrls and setHeadPicColors fill the zh-Hans, km-KH and en-US slots.
 * The ForLocale getters pick the slot matching LanguageUtils.getLanguageCode, so they return null
 * or 0 until the setters have run. getHeadPicUrl and getHeadPicColor instead read suffixed
 * preference keys through getSuffixedString.
 */
package com.valvaza.news.mctutils;

import android.content.Context;
import android.text.TextUtils;

import com.valvaza.news.mctnews.detail.model.WelcomeBean;

/**
 * Head pic related methods.
 */
public class HeadPicConfig {

    public static String zhHansHeadPicUrl, kmHeadPicUrl, enUsHeadPicUrl;
    public static int zhHansHeadPicColor, kmHeadPicColor, enUsHeadPicColor;

    public static WelcomeBean.EnumSysFontColor defaultFontColor = WelcomeBean.EnumSysFontColor.BLACK;

    public static int getHeadPicColor(Context context) {
        String color = PreferenceUtils.getSuffixedString(context, "n_home_head_pic_color_");
        // The stored colour is a decimal string; an empty or missing value gives 0, and a
        // non-numeric one makes Integer.valueOf throw.
        return (!TextUtils.isEmpty(color)) ? Integer.valueOf(color) : 0;
    }

    public static String getHeadPicUrl(Context context) {
        String url = PreferenceUtils.getSuffixedString(context, "n_home_head_pic_");
        return url;
    }

    public static int getHeadPicColorForLocale(Context context) {
        if (LanguageUtils.getLanguageCode().equals("km-KH")) {
            return kmHeadPicColor;
        } else if (LanguageUtils.getLanguageCode().equals("zh-Hans")) {
            return zhHansHeadPicColor;
        } else if (LanguageUtils.getLanguageCode().equals("en-US")){
            return enUsHeadPicColor;
        }

        // Any language code other than the three known ones gets 0 here, and the URL getter below
        // returns an empty string in that case.
        return 0;
    }

    public static String getHeadPicUrlForLocale(Context context) {
        if (LanguageUtils.getLanguageCode().equals("km-KH")) {
            return kmHeadPicUrl;
        } else if (LanguageUtils.getLanguageCode().equals("zh-Hans")) {
            return zhHansHeadPicUrl;
        } else if (LanguageUtils.getLanguageCode().equals("en-US")){
            return enUsHeadPicUrl;
        }
        return "";
    }

    public static void setHeadPicUrls(String zhHansUrl, String kmUrl, String enUsUrl) {
        zhHansHeadPicUrl = zhHansUrl;
        kmHeadPicUrl = kmUrl;
        enUsHeadPicUrl = enUsUrl;
    }

    public static void setHeadPicColors(int zhHansColor, int kmColor, int enUsColor) {
        zhHansHeadPicColor = zhHansColor;
        kmHeadPicColor = kmColor;
        enUsHeadPicColor = enUsColor;
    }

}
