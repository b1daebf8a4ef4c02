/*
 * Registers this device with JPush for targeting, either with a language tag plus an app push tag
 * or with the app version as an alias. Exceptions from JPush calls are caught and ignored, so a
 * failure goes unnoticed by the caller.
 */
package com.valvaza.news.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.valvaza.news.mctutils.AppUtils;

import java.util.HashSet;

public class TagUtils {

    /**
     * 设置语言标签
     *
     * @param context
     * @param isChinese 是否是中文语言。
     */
    public static void setLanguageTag(Context context, boolean isChinese) {
        HashSet<String> tags = new HashSet<>();
        // isChinese true gives "zhHans" and false gives "kmKH"; the HashSet keeps a single entry
        // if the push tag equals that value.
        String tag = (isChinese) ? "zhHans" : "kmKH";
        tags.add(tag);

        tags.add(AppUtils.getPushTag(context));
        try {
            // Sequence 100 identifies this call's result in
            // MyJPushMessageReceiver.onTagOperatorResult; setTags replaces the device's whole tag
            // set.
            JPushInterface.setTags(context, 100, tags);
        } catch (Exception e) {
        }
    }

    /**
     * 以版本号设置别名
     *
     * @param context
     * @param versionCodeStr 当前app版本号。
     */
    public static void setVersionTag(Context context, String versionCodeStr) {
        HashSet<String> tags = new HashSet<>();
        tags.add(versionCodeStr);
        try {
            // Sequence 200 marks this alias request so its result can be told apart from the tag
            // call's 100.
            JPushInterface.setAlias(context, 200, versionCodeStr);
        } catch (Exception e) {
        }
    }
}
