// Stand-in for the Google Mobile Ads SDK (play-services-ads): AdListener, told how an ad request ended.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
