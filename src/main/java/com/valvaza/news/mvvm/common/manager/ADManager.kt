/*
 * Checks the ad settings held in adSettingsBean and decides whether ads may be shown. It stores
 * the device settings for news and video ads for other code to read, and runs a given action only
 * when at least one of them is enabled.
 */
package com.valvaza.news.mvvm.common.manager

import com.valvaza.news.mctnews.detail.model.WelcomeBean
import com.valvaza.news.mctutils.LanguageUtils

object ADManager {

    var newsAdDeviceSetting: WelcomeBean.AdSettingsBean.SettingListBean.AdDeviceSettingBean? = null

    var videosAdDeviceSetting: WelcomeBean.AdSettingsBean.SettingListBean.AdDeviceSettingBean? = null


    var adSettingsBean: WelcomeBean.AdSettingsBean? = null

    /**
     * Runs handle at most once, and not at all when adSettingsBean is null, the language hides ads
     * or the master switch is off. Entries with adType 1 fill newsAdDeviceSetting and 2 fill
     * videosAdDeviceSetting; other types are ignored. When several open entries share a type, the
     * last one wins.
     */
    fun checkAdValid(handle: () -> Unit) {
        adSettingsBean?.let {
            //语言控制是否展示广告
            if (LanguageUtils.shouldHideAd()) {
                return@let
            }
            if (!it.isMasterOpen()) {
                return@let
            }
            var valid = false
            it.setting_list?.forEach { list ->
                if (!list.isOpen()) {
                    return@forEach
                }
                when (list.adType) {
                    1 -> {
                        list.adDeviceSetting?.let { ds ->
                            if (ds.isOpen()) {
                                newsAdDeviceSetting = ds
                                valid = true
                            }
                        }
                    }
                    2 -> {
                        list.adDeviceSetting?.let { ds ->
                            if (ds.isOpen()) {
                                videosAdDeviceSetting = ds
                                valid = true
                            }
                        }
                    }
                }
            }
            if (valid) {
                handle.invoke()
            }
        }
    }

}
