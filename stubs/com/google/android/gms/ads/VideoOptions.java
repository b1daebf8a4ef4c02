// Stand-in for the Google Mobile Ads SDK (play-services-ads): VideoOptions of native video ads.
package com.google.android.gms.ads;

public class VideoOptions {

    private VideoOptions() {
    }

    public static class Builder {
        /**
         * The flag is ignored here, unlike in the SDK, which applies it to the ad's video.
         */
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
