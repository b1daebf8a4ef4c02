// Stand-in for the Google Mobile Ads SDK (play-services-ads): AdLoader and its Builder. Every request is answered
// with no fill: the AdListener's onAdFailedToLoad(ERROR_CODE_NO_FILL) on the main thread, and no native ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
    /** The request was fine, but no ad came back. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private final AdListener listener;

    private AdLoader(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailedToLoad(ERROR_CODE_NO_FILL));
        }
    }

    public static class Builder {
        private AdListener listener;

        public Builder(Context context, String adUnitId) {
        }

        /**
         * The listener is dropped, unlike the SDK, which hands each loaded native ad to it.
         */
        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loaded) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(listener);
        }
    }
}
