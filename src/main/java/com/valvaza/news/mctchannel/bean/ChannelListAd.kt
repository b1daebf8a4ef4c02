/*
 * List item that holds one native ad's loader, ad and view, and reports a fixed item type so
 * adapters can choose an ad layout.
 */
package com.valvaza.news.mctchannel.bean

import android.view.ViewGroup
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView

class ChannelListAd : ChannelListBean3_5() {
    companion object {

        const val AD_TYPE = 88

        @JvmStatic
        fun adHolder(): ChannelListBean3_5 {
            return ChannelListAd()
        }
    }

    var adLoader: AdLoader? = null

    var unifiedNativeAd: UnifiedNativeAd? = null

    var unifiedNativeAdView: UnifiedNativeAdView? = null

    /**
     * Destroys the ad, detaches its view from any parent before destroying that view, and nulls
     * both so a repeat call does nothing.
     */
    fun destory() {
        unifiedNativeAd?.destroy()
        unifiedNativeAd = null
        unifiedNativeAdView?.apply {
            if (parent != null) {
                (parent as ViewGroup).removeView(this)
            }
            destroy()
        }
        unifiedNativeAdView = null
    }

    override fun getItemType(): Int {
        return AD_TYPE
    }
}
