// Stand-in for the Google Mobile Ads SDK (play-services-ads): MediaContent, the image or video of a native ad.
package com.google.android.gms.ads;

public interface MediaContent {
    boolean hasVideoContent();

    VideoController getVideoController();
}
