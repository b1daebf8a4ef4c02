// Stand-in for the Google Mobile Ads SDK (play-services-ads): UnifiedNativeAd, a loaded native ad, and the
// listener an AdLoader hands it to (never, as the stand-in fills no request).
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.MediaContent;

public abstract class UnifiedNativeAd {

    public abstract String getHeadline();

    public abstract String getCallToAction();

    public abstract String getAdvertiser();

    public abstract NativeAd.Image getIcon();

    public abstract MediaContent getMediaContent();

    public abstract void destroy();

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
