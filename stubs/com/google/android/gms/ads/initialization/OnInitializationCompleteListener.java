// Stand-in for the Google Mobile Ads SDK (play-services-ads): the listener of MobileAds.initialize.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
