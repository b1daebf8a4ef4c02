/*
 * Subclasses Glide's RequestOptions so each option setter returns AppRequestOptions. Chains such
 * as new AppRequestOptions().centerCrop().placeholder(id) therefore keep this type. Each override
 * delegates to the base and casts the result. The cast holds because the base returns this object
 * or a clone of it, and a clone has this final class. AppRequestManager.setRequestOptions wraps
 * plain RequestOptions in this class, so stored default options use it.
 */
package com.valvaza.news.mctbase;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * 应用的 Glide 请求选项，各方法返回本类型以便链式调用。
 */

public final class AppRequestOptions extends RequestOptions implements Cloneable{

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        // The strategy chooses which of the original data and the decoded resource Glide writes to
        // its disk cache.
        return (AppRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public  AppRequestOptions dontAnimate() { return (AppRequestOptions) super.dontAnimate(); }
    
    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions dontTransform() {
        // Removes the transformations set so far, so images are loaded without cropping or
        // fitting.
        return (AppRequestOptions) super.dontTransform();
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (AppRequestOptions) super.downsample(strategy);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions error(@DrawableRes int resourceId) {
        return (AppRequestOptions) super.error(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions fitCenter() {
        return (AppRequestOptions) super.fitCenter();
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions format(@NonNull DecodeFormat format) {
        return (AppRequestOptions) super.format(format);
    }

    @Override
    @NonNull
    public AppRequestOptions lock() {
        // After lock, later setters on this object are rejected. Clone it first, or use autoClone,
        // to derive changed options.
        super.lock();
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions onlyRetrieveFromCache(boolean decode) {
        // With true, loads only succeed from the memory or disk caches.
        return (AppRequestOptions) super.onlyRetrieveFromCache(decode);
    }

    @Override
    @NonNull
    @CheckResult
    public  AppRequestOptions optionalCenterCrop() { return (AppRequestOptions) super.optionalCenterCrop(); }

    @Override
    @NonNull
    @CheckResult
    public  AppRequestOptions optionalCenterInside() { return (AppRequestOptions) super.optionalCenterInside(); }

    @Override
    @NonNull
    @CheckResult
    public  AppRequestOptions optionalCircleCrop() { return (AppRequestOptions) super.optionalCircleCrop(); }

    @Override
    @CheckResult
    @NonNull
    public  AppRequestOptions override(int width, int height) { return (AppRequestOptions) super.override(width, height); }

    @Override
    @NonNull
    @CheckResult
    public  AppRequestOptions placeholder(@DrawableRes int resourceId) { return (AppRequestOptions) super.placeholder(resourceId); }

    @Override
    @NonNull
    @CheckResult
    public  AppRequestOptions priority(@NonNull Priority priority) { return (AppRequestOptions) super.priority(priority); }

    @Override
    @NonNull
    @CheckResult
    public <Y> AppRequestOptions set(@NonNull Option<Y> option, @NonNull Y value) {
        // Stores an arbitrary decoder or encoder option; a later set with the same option replaces
        // the earlier value.
        return (AppRequestOptions) super.set(option, value);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions signature(@NonNull Key key) {
        // The key becomes part of the cache key, so changing it forces a fresh load of the same
        // model.
        return (AppRequestOptions) super.signature(key);
    }

    @Override
    @CheckResult
    @NonNull
    public  AppRequestOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) { return (AppRequestOptions) super.sizeMultiplier(sizeMultiplier); }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions skipMemoryCache(boolean skip) {
        return (AppRequestOptions) super.skipMemoryCache(skip);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions transform(@NonNull Transformation<Bitmap> transform) {
        return (AppRequestOptions) super.transform(transform);
    }

    @Override
    @NonNull
    @CheckResult
    @SafeVarargs
    @Deprecated
    public  final AppRequestOptions transforms(@NonNull Transformation<Bitmap>... transforms) { return (AppRequestOptions) super.transforms(transforms); }

    @Override
    @NonNull
    @CheckResult
    public  AppRequestOptions useAnimationPool(boolean allow) { return (AppRequestOptions) super.useAnimationPool(allow); }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions apply(@NonNull BaseRequestOptions<?> other) {
        // Fields set in other override the same fields here; fields that other does not set keep
        // their values here.
        return (AppRequestOptions) super.apply(other);
    }

    @Override
    @NonNull
    public  AppRequestOptions autoClone() { return (AppRequestOptions) super.autoClone(); }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions centerCrop() {
        return (AppRequestOptions) super.centerCrop();
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions centerInside() {
        return (AppRequestOptions) super.centerInside();
    }

    @CheckResult
    @Override
    public AppRequestOptions clone() {
        // The copy has this class, so the cast succeeds, and the copy starts unlocked.
        return (AppRequestOptions) super.clone();
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions decode(@NonNull Class<?> decodeClass) {
        return (AppRequestOptions) super.decode(decodeClass);
    }
}
