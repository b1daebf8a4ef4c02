// Stand-in for the Google Mobile Ads SDK (play-services-ads): MediaView, where a native ad's image or video shows.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.MediaContent;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This shows nothing, unlike the SDK's MediaView, which displays the ad's image or video.
     */
    public void setMediaContent(MediaContent mediaContent) {
    }

    public void setImageScaleType(ImageView.ScaleType scaleType) {
    }
}
