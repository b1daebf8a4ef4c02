// Stand-in for the Google Mobile Ads SDK (play-services-ads): what MobileAds.initialize reports to its listener.
package com.google.android.gms.ads.initialization;

/**
 * Has no members in this stub, unlike the SDK's interface, which gives getAdapterStatusMap.
 */
public interface InitializationStatus {
}
