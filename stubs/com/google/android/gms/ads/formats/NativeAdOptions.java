// Stand-in for the Google Mobile Ads SDK (play-services-ads): NativeAdOptions of a native ad request.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

public class NativeAdOptions {

    private NativeAdOptions() {
    }

    public static class Builder {
        /**
         * The placement is dropped here, as are the video options below, unlike in the SDK, which
         * applies both to the ads it loads.
         */
        public Builder setAdChoicesPlacement(int placement) {
            return this;
        }

        public Builder setVideoOptions(VideoOptions options) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
