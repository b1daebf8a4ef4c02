// Stand-in for the Google Mobile Ads SDK (play-services-ads): NativeAd and its Image (an ad's icon).
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
