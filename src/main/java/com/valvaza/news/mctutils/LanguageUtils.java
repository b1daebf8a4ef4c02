/*
 * Maps the language choice to a tag and a numeric id, and offers many aliases over those two. The
 * choice is the "lan_code" value from PreferenceUtils.getNoClearString, and the system locale's
 * language is used when that value is empty. Every id-based check and alias reads the preference
 * again on each call, so a newly stored code changes their answers at once. applyCacheSettings is
 * the separate step that rebuilds the application context for the locale. localizeProvince
 * translates a province name across three parallel string arrays.
 */
package com.valvaza.news.mctutils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.valvaza.news.mctbase.AppApplication;
import com.valvaza.news.mctbase.LocaleContextWrapper;
import com.valvaza.newslite.R;

import java.util.Locale;

public class LanguageUtils {

    /**
     * Without a stored code, only "zh" gives "zh-Hans", and every other language, English
     * included, gives "km-KH". With a stored code, "en" gives "en-US". Unknown codes give "km-KH"
     * in both branches.
     */
    public static String getLanguageCode() {
        String lan = PreferenceUtils.getNoClearString(AppUtils.getAppContext(), "lan_code");
        if (TextUtils.isEmpty(lan)) {
            String language = Locale.getDefault().getLanguage();
            if ("km".equals(language)) return "km-KH";
            if ("zh".equals(language)) return "zh-Hans";
            if ("en".equals(language)) return "km-KH";
            return "km-KH";
        } else {
            if ("km".equals(lan)) return "km-KH";
            if ("zh".equals(lan)) return "zh-Hans";
            if ("en".equals(lan)) return "en-US";
            return "km-KH";
        }
    }
    /**
     * Ids are 1 for Chinese, 2 for Khmer and 3 for English. default falls through to the "km"
     * case, so unknown codes give 2. Without a stored code an English system locale gives 2, as
     * getLanguageCode gives "km-KH".
     */
    public static int getLanguageId() {
        String lan = PreferenceUtils.getNoClearString(AppUtils.getAppContext(), "lan_code");
        if (TextUtils.isEmpty(lan)) {
            String language = Locale.getDefault().getLanguage();
            // Locale.getLanguage gives an empty string rather than null, so this switch always
            // gets a string, and any language other than "zh" reaches default.
            switch (language) {
                case "zh":
                    return 1;//中文
                default:
                case "km":
                    return 2;//柬埔寨

            }

        } else {
            // lan is non-null here because TextUtils.isEmpty is true for null. A stored "en" is
            // the only way to reach id 3.
            switch (lan) {
                case "zh":
                    return 1;//中文
                default:
                case "km":
                    return 2;//柬埔寨
                case "en":
                    return 3;//英语

            }

        }
    }

    /**
     * 将传入的省份转为对应当前语言的省份名称
     */
    public static String localizeProvince(Context context,String province) {
        // 声明一个中文省份名称数组
        String[] provincesArray = context.getResources().getStringArray(R.array.provinces_chinese);
        // 声明一个对应的高棉语省份名称数组
        String[] provincesArrayKhmer = context.getResources().getStringArray(R.array.provinces_cambodia);
        // 声明一个对应的英语省份名称数组
        String[] provincesArrayEnglish = context.getResources().getStringArray(R.array.provinces_english);
        // 声明并初始化一个与传入的省份名称对应的索引
        int provinceIndex = 0;
        // There is no break, so if a name occurred twice the last index would win. Index 0 also
        // stands for "not found", so a name equal to the first Chinese entry is searched again in
        // the other arrays.
        for (int i = 0; i < provincesArray.length; i++) {
            // province must be non-null, since equals is called on it.
            if (province.equals(provincesArray[i])) {
                provinceIndex = i;
            }
        }
        // 如果没有找到与传入的省份名称对应的索引，则通过检索高棉语和英语省份名称数组来重新寻找
        if (provinceIndex == 0) {
            for (int i = 0; i < provincesArrayKhmer.length; i++) {
                if (province.equals(provincesArrayKhmer[i])) {
                    provinceIndex = i;
                }
            }
        }
        // Example: an English name at index 5 misses the Chinese and Khmer arrays and is found
        // here, and with id 2 the Khmer entry at 5 is returned. A name found nowhere returns entry
        // 0 of the current language's array.
        if (provinceIndex == 0) {
            for (int i = 0; i < provincesArrayEnglish.length; i++) {
                if (province.equals(provincesArrayEnglish[i])) {
                    provinceIndex = i;
                }
            }
        }
        // 声明一个返回值
        String provinceName;
        // The three arrays must share order and length so that one index picks the same province
        // in each.
        if (LanguageUtils.getLanguageId() == 1) {
            provinceName = provincesArray[provinceIndex];
        } else if (LanguageUtils.getLanguageId() == 2) {
            provinceName = provincesArrayKhmer[provinceIndex];
        } else {
            provinceName = provincesArrayEnglish[provinceIndex];
        }
        // The result is also stored in UserSession on every call.
        UserSession.setProvinceName(provinceName);
        return provinceName;
    }

    /**
     * 是否选择了高棉语
     */
    public static boolean isKhmerLanguage() {
        return LanguageUtils.getLanguageId() == 2;
    }

    /**
     * 是否选择了中文
     */
    public static boolean isChineseSelected() {
        return LanguageUtils.getLanguageId() == 1;
    }

    /**
     * 是否选择了英语
     */
    public static boolean isEnglishLanguage() {
        return LanguageUtils.getLanguageId() == 3;
    }

    /**
     * 是否是中文环境
     * @return
     */
    public static boolean isSystemChinese() {
        return  Locale.getDefault().getLanguage().equals("zh");
    }

    /**
     * 按当前语言设置重新生成应用上下文
     */
    public static void applyCacheSettings(){
        // Only the KitKat-and-later branch changes what AppApplication.getAppContext returns
        // afterwards.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){//低于KITKAT，只生成不替换
            LocaleContextWrapper.createLocaleContext(AppApplication.getAppContext());
        }else {//KITKAT及以上，替换缓存的应用上下文
            AppApplication.setAppContext(LocaleContextWrapper.createLocaleContext(AppApplication.getAppContext()));
        }
    }

    /** The language tag ("km-KH", "zh-Hans", "en-US"), as getLanguageCode. */
    public static String getLanguage() {
        // getLanguage and the five tag aliases below return getLanguageCode unchanged, so they can
        // never differ from it.
        return getLanguageCode();
    }

    public static String getCurrentLanguage() {
        return getLanguageCode();
    }

    /** The language id that channel records are stored under, as getLanguageId. */
    public static int getLanCode() {
        // getLanCode, getLanguageType, getLanguageMode and getLanguageIndex all return the same 1,
        // 2 or 3 as getLanguageId.
        return getLanguageId();
    }

    /** Suffix of the keys stored per language. */
    public static String getLanguageKey() {
        return getLanguageCode();
    }

    public static String getLanguageSuffix() {
        return getLanguageCode();
    }

    /** The language tag handed to the photo picker. */
    public static String getPickerLanguage() {
        return getLanguageCode();
    }

    public static String getAppLanguage() {
        return getLanguageCode();
    }

    /** 1 Chinese, 2 Khmer, 3 English, as getLanguageId. */
    public static int getLanguageType() {
        return getLanguageId();
    }

    public static int getLanguageMode() {
        return getLanguageId();
    }

    public static int getLanguageIndex() {
        return getLanguageId();
    }

    /**
     * isChinese and the five flags after it all reduce to getLanguageId() == 1, so they are true
     * or false together.
     */
    public static boolean isChinese() {
        return isChineseSelected();
    }

    public static boolean isChineseLanguage() {
        return isChineseSelected();
    }

    /** The primary (home channel 204) language is Chinese. */
    public static boolean isPrimaryLanguage() {
        return isChineseSelected();
    }

    /** The bundled default banner is the Chinese one. */
    public static boolean isDefaultLanguage() {
        return isChineseSelected();
    }

    /** Voice input is offered only for Khmer and English, so this is true for Chinese. */
    public static boolean isVoiceSupported() {
        return isChineseSelected();
    }

    /** Ads are shown to Khmer and English readers. */
    public static boolean shouldHideAd() {
        // Returns true, meaning hide, for id 1 only.
        return isChineseSelected();
    }

    /** English opens the home page on its own channel. */
    public static boolean isSpecialLanguage() {
        return isEnglishLanguage();
    }

    /**
     * isEnglish and isSpecialLanguage both test id 3, which is reached only through a stored "en"
     * code.
     */
    public static boolean isEnglish() {
        return isEnglishLanguage();
    }

    public static boolean isKhmer() {
        return isKhmerLanguage();
    }

    /**
     * isKhmer and isCambodia both test id 2. That id also covers unknown codes and an English
     * system locale when no code is stored.
     */
    public static boolean isCambodia() {
        return isKhmerLanguage();
    }

    public static String getLocalizedProvince(Context context, String province) {
        return localizeProvince(context, province);
    }

    /** The device's Android id. */
    public static String getDeviceId() {
        // Reads Settings.Secure.ANDROID_ID through the application context's content resolver.
        return Settings.Secure.getString(AppUtils.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * init and the six methods below it each do nothing but call applyCacheSettings.
     */
    public static void init() {
        applyCacheSettings();
    }

    public static void refresh() {
        applyCacheSettings();
    }

    public static void refreshLanguage() {
        applyCacheSettings();
    }

    public static void refreshLocale() {
        applyCacheSettings();
    }

    public static void updateLocale() {
        applyCacheSettings();
    }

    public static void applyLanguage() {
        applyCacheSettings();
    }

    public static void applyAppLanguage() {
        applyCacheSettings();
    }
}
