/*
 * Keeps the launcher icon badge in step with a counter stored under "notic_number". updateBadge
 * raises the counter by one and pushes it through ShortcutBadger, and clearBadge resets both the
 * badge and the counter to zero.
 */
package com.valvaza.news.badge.util;

import android.content.Context;

import com.valvaza.news.mctutils.PreferenceUtils;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * 角标工具类
 */
public class BadgeUtils {
    public static void updateBadge(Context context){
        int number = PreferenceUtils.getNoClearInt(context,"notic_number",0);
        // Once the stored count reaches 16, later calls leave the badge unchanged, so it never
        // shows more than 16.
        if(number >= 16){
            return ;
        }
        number+=1;
        ShortcutBadger.applyCount(context,number);
        PreferenceUtils.putNoClearInt(context,"notic_number",number);
    }

    public static void clearBadge(Context context){
        int number = PreferenceUtils.getNoClearInt(context,"notic_number",0);
        // When the count is already zero, the badger call and the write are skipped.
        if(number <= 0){
            return ;
        }
        ShortcutBadger.applyCount(context, 0);
        PreferenceUtils.putNoClearInt(context,"notic_number",0);
    }
}
