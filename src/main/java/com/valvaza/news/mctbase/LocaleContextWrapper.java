/*
 * Builds a Context whose resources use the language chosen by the user or derived from the system
 * language, with font scaling fixed at 1. createLocaleContext reads the lan_code preference, picks
 * a Locale and applies it through createConfigurationContext where the API level allows it. It
 * then updates the resources' configuration and display metrics and wraps the result in a
 * ContextWrapper. The instance constructor is only used by subclasses.
 */
package com.valvaza.news.mctbase;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.valvaza.news.mctutils.PreferenceUtils;

import java.util.Locale;

/**
 * 获取Locale上下文Wrapper
 */

public class LocaleContextWrapper extends ContextWrapper {


    /**
     * 按保存的语言设置创建带有对应 Locale 的 Context，并把字体缩放固定为 1
     *
     * @param context Context
     * @return ContextWrapper
     */
    public static ContextWrapper createLocaleContext(Context context) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        String lanCode = PreferenceUtils.getNoClearString(context, "lan_code");
        Locale locale;
        // With no saved code, a "zh" system language gives zh_CN and every other system language,
        // "en" included, gives km_KH. A saved "en" gives en_US, and any unknown saved code falls
        // back to km_KH.
        if (TextUtils.isEmpty(lanCode)) {
            //未手动设置语言时，按当前手机系统语言选择
            String systemLanguage = Locale.getDefault().getLanguage();
            if ("km".equals(systemLanguage)) {
                locale = new Locale("km", "KH");
            } else if ("zh".equals(systemLanguage)) {
                locale = new Locale("zh", "CN");
            } else if ("en".equals(systemLanguage)) {
                locale = new Locale("km", "KH");
            } else {
                locale = new Locale("km", "KH");
            }
        } else {
            //人为设置
            if ("km".equals(lanCode)) {
                locale = new Locale("km", "KH");
            } else if ("zh".equals(lanCode)) {
                locale = new Locale("zh", "CN");
            } else if ("en".equals(lanCode)) {
                locale = new Locale("en", "US");
            } else {
                locale = new Locale("km", "KH");
            }
        }

        // Below API 19 no configuration context is created, so the locale reaches the original
        // context's resources only through updateConfiguration further down.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //SDK_INT 不小于 24 时同时设置默认 LocaleList,再用 createConfigurationContext() 拿到 Context 对象
            configuration.setLocale(locale);
            LocaleList localeList = new LocaleList(locale);
            // LocaleList.setDefault changes the process-wide default list, not just this context.
            LocaleList.setDefault(localeList);
            configuration.setLocales(localeList);
            context = context.createConfigurationContext(configuration);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //SDK_INT 不小于 19 时使用 createConfigurationContext() 方法拿到 Context 对象
            configuration.setLocale(locale);
            context = context.createConfigurationContext(configuration);
        }
        //更新 configuration 的 locale
        configuration.locale = locale;

        DisplayMetrics metrics = resources.getDisplayMetrics();
        // This overrides the user's system font size. For example, with fontScale 1.3 and density
        // 3.0, scaledDensity becomes 3.0 instead of 3.9, so sp values size like dp.
        if (configuration.fontScale != 1) {
            configuration.fontScale = 1;
            metrics.scaledDensity = metrics.density * configuration.fontScale;
        }
        // The metrics come from the original resources and are applied, with the changed
        // configuration, to the resources of the possibly new context.
        context.getResources().updateConfiguration(configuration, metrics);
        ContextWrapper contextWrapper = new ContextWrapper(context);
        return contextWrapper;

    }

    protected LocaleContextWrapper() {
        // The base is null, so an instance made this way has no Context to delegate to until a
        // subclass attaches one.
        super(null);
    }
}
