// Stand-in for the Google Mobile Ads SDK (play-services-ads): VideoController of a native ad's video (no video
// is ever loaded here, so there is nothing to play).
package com.google.android.gms.ads;

public class VideoController {
    public void play() {
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoStart() {
        }

        public void onVideoEnd() {
        }
    }
}
