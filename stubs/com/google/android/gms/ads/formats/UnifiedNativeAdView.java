// Stand-in for the Google Mobile Ads SDK (play-services-ads): UnifiedNativeAdView, the view a native ad is shown
// in, with its media view.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {
    private MediaView mediaView;

    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaView(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public void setCallToActionView(View view) {
    }

    /**
     * Does nothing in this stub, unlike the SDK, which registers the ad with this view.
     */
    public void setNativeAd(UnifiedNativeAd ad) {
    }

    public void destroy() {
    }
}
