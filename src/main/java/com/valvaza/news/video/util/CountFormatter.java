/*
 * Turns play counts into short display strings and records per-channel visibility times.
 * formatCount picks a unit by language and passes the quotient to formatDecimal, which truncates
 * to two decimals before rounding half-up. saveLastVisibleTime and isLastVisibleOverHour share one
 * preference key per channel.
 */
package com.valvaza.news.video.util;

import android.content.Context;

import com.socks.library.KLog;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.LanguageUtils;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.newslite.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 计数格式化
 */

public class CountFormatter {

    /**
     * 格式化
     */
    public static String formatCount(int count, Integer decimal) {
        // Language id 1 uses the ten-thousand unit from resources; any other id uses K and M.
        if(LanguageUtils.getLanguageId() == 1){
            //中文--"万" 单位
            String unit = AppUtils.getString2(R.string.video_play_count_unit);
            // Example: 15678 gives 1.5678, then 1.56, then 1.6 plus the unit.
            if(count < 10000){
                return count + "";
            }else if(count < 100000){
                //小于十万,保留一位小数
                return formatDecimal((double) count/10000 ,1) + unit;
            }else {
                //超过十万,保留整数
                return formatDecimal((double) count/10000 ,0) + unit;
            }
        }else {
            //英文--"K,M" 单位
            if(count < 1000){
                return count + "";
            }else if(count < 10000){
                //小于一万,保留一位小数
                return formatDecimal((double) count/1000 ,1) + "K";
            }else if(count < 1000000){
                //超过一万,保留整数
                if (count >= (999.5 * 1000)) {
                    // From 999500 up, the K branch would print 1000K; for example, 999.6 rounds
                    // half-up to 1000.
                    return "1M";
                } else {
                    return formatDecimal((double) count/1000 ,0) + "K";
                }
            }else {
                //超过 100万,保留整数
                return formatDecimal((double) count/1000000 ,0) + "M";
            }
        }
    }

    public static String format(int count, Integer decimal) {
        return formatCount(count, decimal);
    }

    /**
     * 截取小数位
     */
    private static String formatDecimal(double num, int decimal) {
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        df.setGroupingSize(0);
        // Truncates first, so 1.5499 becomes 1.54 here and 1.5 after setScale.
        df.setRoundingMode(RoundingMode.FLOOR);
        // US symbols with a '.' separator and no grouping keep the text parseable by
        // Double.valueOf on any device locale.
        DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.US);
        dfs.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(dfs);
        double value = 0;
        try {
            value = Double.valueOf(df.format(num));
        } catch (Exception e) {
            // On failure the value stays 0 and the result is "0".
            KLog.e(e);
        }
        // Building from the two-decimal text keeps values such as 1.55 exact for half-up rounding.
        BigDecimal b = new BigDecimal(String.format(Locale.CHINA, "%.2f", value));
        // Example: 2.0 prints "2", and toPlainString turns 1E+1 back into "10".
        return b.setScale(decimal, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }

    /**
     * 判断上次可见时间距离现在是否超过1小时
     */
    public static boolean isLastVisibleOverHour(Context context, int channelId) {
        // The key is per channel and must match the one written in saveLastVisibleTime; a stored
        // value of 0 or less gives false.
        long lastVisibleTime = PreferenceUtils.getUserLong(context, "lastVideoVisibleTime" + channelId);
        if(lastVisibleTime > 0) {
            //判断上次可见时间是否超过1小时
            long differenceTime = System.currentTimeMillis() - lastVisibleTime;
            // One hour in ms; the check is strict, so exactly one hour gives false.
            long time = 1000 * 60 * 60;
            return differenceTime > time;
        }
        //如果上次时间不大于0,返回false
        return false;
    }

    /**
     * 保存可见时间
     */
    public static void saveLastVisibleTime(Context context, int channelId) {
        // Written under the same per-channel key that isLastVisibleOverHour reads.
        PreferenceUtils.putUserLong(context, "lastVideoVisibleTime" + channelId, System.currentTimeMillis());
    }
}
