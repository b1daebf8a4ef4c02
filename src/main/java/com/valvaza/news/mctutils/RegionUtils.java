/*
 * Answers two region questions with plain string checks. The dial prefix is compared with 86. A
 * province name is trimmed, lower-cased and stripped of one administrative suffix, then looked up
 * in a fixed set of Chinese and pinyin names.
 */
package com.valvaza.news.mctutils;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Tells Chinese regions from Cambodian ones, by phone prefix or by province name.
 */
public class RegionUtils {

    /**
     * The pinyin entries are lower case because isChinaProvince lower-cases its input before the
     * lookup.
     */
    private static final Set<String> CHINA_PROVINCES = new HashSet<>(Arrays.asList(
            "北京", "天津", "上海", "重庆", "河北", "山西", "辽宁", "吉林", "黑龙江", "江苏", "浙江",
            "安徽", "福建", "江西", "山东", "河南", "湖北", "湖南", "广东", "海南", "四川", "贵州",
            "云南", "陕西", "甘肃", "青海", "台湾", "内蒙古", "广西", "西藏", "宁夏", "新疆", "香港", "澳门",
            "beijing", "tianjin", "shanghai", "chongqing", "hebei", "shanxi", "liaoning", "jilin",
            "heilongjiang", "jiangsu", "zhejiang", "anhui", "fujian", "jiangxi", "shandong", "henan",
            "hubei", "hunan", "guangdong", "hainan", "sichuan", "guizhou", "yunnan", "shaanxi", "gansu",
            "qinghai", "taiwan", "inner mongolia", "guangxi", "tibet", "ningxia", "xinjiang",
            "hong kong", "macau", "macao"));

    /** True for the Chinese phone prefix 86, with or without a leading "+". */
    public static boolean isChinaRegion(String phonePrefix) {
        if (TextUtils.isEmpty(phonePrefix)) {
            return false;
        }
        String prefix = phonePrefix.trim();
        if (prefix.startsWith("+")) {
            prefix = prefix.substring(1);
        }
        // Only the exact text "86" is left to pass after trimming and dropping "+", so "+86" and "
        // 86 " pass but "0086" does not.
        return "86".equals(prefix);
    }

    /** True when the name is a Chinese province, region or municipality, in Chinese or in pinyin. */
    public static boolean isChinaProvince(String provinceName) {
        if (TextUtils.isEmpty(provinceName)) {
            return false;
        }
        String name = provinceName.trim().toLowerCase();
        // Only the first matching suffix is removed, so "Guangdong Province" becomes "guangdong"
        // and "北京市" becomes "北京".
        for (String suffix : new String[]{"省", "市", "自治区", "特别行政区", " province", " sheng", " shi"}) {
            if (name.endsWith(suffix)) {
                name = name.substring(0, name.length() - suffix.length()).trim();
                // Autonomous-region names carry an ethnic word before the suffix, so a prefix
                // match is used here. "广西壮族自治区" leaves "广西壮族", which starts with "广西".
                if ("自治区".equals(suffix)) {
                    for (String province : CHINA_PROVINCES) {
                        if (name.startsWith(province)) {
                            return true;
                        }
                    }
                }
                break;
            }
        }
        // Everything else is an exact lookup, so "sichuan" passes while a city such as "成都市",
        // stripped to "成都", returns false.
        return CHINA_PROVINCES.contains(name);
    }
}
