// Stand-in for the Google Mobile Ads SDK (play-services-ads): MobileAds. An ad network is not rebuilt here: the
// stand-in fills no ad request (AdLoader), so there is nothing to initialise.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
    }
}
