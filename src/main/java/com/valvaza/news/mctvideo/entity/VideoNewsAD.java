/*
 * Serves as a list entry for a native ad: adHolder creates the entry and at once starts an
 * asynchronous native ad request through the Google Mobile Ads AdLoader. When an ad arrives, the
 * stored OnAdLoadListener receives this entry and the ad; the ad is not kept here, so the caller
 * stores it with setUnifiedNativeAd and its view with setUnifiedNativeAdView. getItemType always
 * reports AD_TYPE, and destory clears the listener and releases the ad and its view.
 */
package com.valvaza.news.mctvideo.entity;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.Objects;

/**
 * 视频广告holder
 */
public class VideoNewsAD extends VideoNews {

    private UnifiedNativeAd unifiedNativeAd;
    private UnifiedNativeAdView unifiedNativeAdView;
    private AdLoader adLoader;
    private OnAdLoadListener onAdLoadListener;

    /**
     * Called for each delivered ad with the entry that requested it, so the receiver can attach
     * the ad to the right row.
     */
    public interface OnAdLoadListener {
        void onLoaded(VideoNewsAD videoNews, UnifiedNativeAd unifiedNativeAd);
    }

    /**
     * Returns before the ad has loaded; the entry starts without ad or view, and the listener may
     * fire later or not at all.
     */
    public static VideoNewsAD adHolder(OnAdLoadListener onAdLoadListener, Context context, String adUnitId) {
        VideoNewsAD videoNewsAD = new VideoNewsAD();
        videoNewsAD.loadAd(onAdLoadListener, context, adUnitId);
        return videoNewsAD;
    }

    private void loadAd(final OnAdLoadListener onAdLoadListener, Context context, String adUnitId) {
        // Stored before the request starts because the callback reads the field at delivery time;
        // once destory clears it, a late ad is dropped.
        this.onAdLoadListener = onAdLoadListener;
        AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(context, adUnitId)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                        if (VideoNewsAD.this.onAdLoadListener != null) {
                            VideoNewsAD.this.onAdLoadListener.onLoaded(VideoNewsAD.this, ad);
                        }
                    }
                });
        // Load failure and success are only printed; nothing retries and the listener is not told
        // about a failure.
        adLoaderBuilder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                System.out.println(" 1112121212121212    ffffffffff     " + i);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                System.out.println(" 1112121212121212    aaaa     ");
            }
        });
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setAdChoicesPlacement(3)
                .setVideoOptions(videoOptions)
                .build();

        adLoaderBuilder.withNativeAdOptions(adOptions);
        adLoader = adLoaderBuilder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof VideoNewsAD)) {
            return false;
        }
        VideoNewsAD videoNews = (VideoNewsAD) o;
        // Equality ignores all inherited VideoNews fields and compares only the ad, its view and
        // the loader.
        return Objects.equals(getUnifiedNativeAd(), videoNews.getUnifiedNativeAd())
                && Objects.equals(getUnifiedNativeAdView(), videoNews.getUnifiedNativeAdView())
                && Objects.equals(getAdLoader(), videoNews.getAdLoader());
    }

    public AdLoader getAdLoader() {
        return adLoader;
    }

    public UnifiedNativeAd getUnifiedNativeAd() {
        return unifiedNativeAd;
    }

    public UnifiedNativeAdView getUnifiedNativeAdView() {
        return unifiedNativeAdView;
    }

    @Override
    public int hashCode() {
        // Built from the same three fields as equals, so the hash changes when they are set or
        // when destory clears the ad and view.
        return Objects.hash(getUnifiedNativeAd(), getUnifiedNativeAdView(), getAdLoader());
    }

    public void setAdLoader(AdLoader adLoader) {
        this.adLoader = adLoader;
    }

    public void setOnAdLoadListener(OnAdLoadListener onAdLoadListener) {
        this.onAdLoadListener = onAdLoadListener;
    }

    public void setUnifiedNativeAd(UnifiedNativeAd unifiedNativeAd) {
        this.unifiedNativeAd = unifiedNativeAd;
    }

    public void setUnifiedNativeAdView(UnifiedNativeAdView unifiedNativeAdView) {
        this.unifiedNativeAdView = unifiedNativeAdView;
    }

    @Override
    public int getItemType() {
        return VideoNews.AD_TYPE;
    }

    /**
     * Clearing the listener first stops a pending load from reporting to this entry; the view is
     * taken out of its parent layout before it is destroyed. The loader is left in place.
     */
    public void destory() {
        onAdLoadListener = null;
        if (unifiedNativeAd != null) {
            unifiedNativeAd.destroy();
            unifiedNativeAd = null;
        }
        if (unifiedNativeAdView != null) {
            if(unifiedNativeAdView.getParent() != null) {
                ((ViewGroup)unifiedNativeAdView.getParent()).removeView(unifiedNativeAdView);
            }
            unifiedNativeAdView.destroy();
            unifiedNativeAdView = null;
        }
    }
}
