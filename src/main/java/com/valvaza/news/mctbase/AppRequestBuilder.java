/*
 * Wraps Glide's RequestBuilder so every chained option call returns AppRequestBuilder rather than
 * the base type, letting calls made through AppRequestManager keep this type to the end of a
 * chain. Most overrides call the base method and cast its result. The base returns this builder or
 * a clone of it, and either one has this runtime class. The addListener, load(Uri), load(File),
 * load(Object), load(String), load(URL) and thumbnail overrides instead ignore the base result and
 * return this. getDownloadOnlyRequest builds its File-typed builder through the copying
 * constructor, so download-only requests stay in this type as well.
 */
package com.valvaza.news.mctbase;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.net.URL;

/**
 * 应用的 Glide 请求构建器，各方法返回本类型以便链式调用。
 */

public class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable{

     /**
      * Builds a new builder for transcodeClass from the state of other; getDownloadOnlyRequest below uses it to derive
      * a File builder.
      */
     AppRequestBuilder(@NonNull Class<TranscodeType> transcodeClass, @NonNull RequestBuilder<?> other) {
        // The base copies the other builder's state into a builder whose result type is
        // transcodeClass.
        super(transcodeClass, other);
    }

    /**
     * Package-private, so builders are created inside this package, such as by
     * AppRequestManager.as.
     */
    AppRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager,
                           @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
         // The base stores Glide, the owning request manager, the result class and the context
         // that requests made from this builder will use.
         super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public @NonNull
    @CheckResult
    AppRequestBuilder<TranscodeType> useAnimationPool(boolean isTransformationAllowed) {
        // The cast holds because the base returns a builder of this runtime class; with
        // useAnimationPool(true), animated resources may reuse pooled memory.
        return (AppRequestBuilder<TranscodeType>) super.useAnimationPool(isTransformationAllowed);
    }

    @Override
    public @NonNull @CheckResult AppRequestBuilder<TranscodeType> addListener(@Nullable RequestListener<TranscodeType> targetListener) {
        // The base return value is dropped and this builder is returned, so chained calls keep
        // working on the same instance.
        super.addListener(targetListener);
        return this;
    }

    @Override
    public @NonNull @CheckResult
    AppRequestBuilder<TranscodeType> apply(@NonNull BaseRequestOptions<?> requestOptions) {
        // The given options are merged over this builder's options; values set in requestOptions
        // take precedence for the fields they set.
        return (AppRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }


    @Override
    public @NonNull @CheckResult
    AppRequestBuilder<TranscodeType> centerCrop() {
        return (AppRequestBuilder<TranscodeType>) super.centerCrop();
    }

    @Override
    public @NonNull @CheckResult
    AppRequestBuilder<TranscodeType> centerInside() {
        return (AppRequestBuilder<TranscodeType>) super.centerInside();
    }

    @Override
    public @CheckResult
    AppRequestBuilder<TranscodeType> clone() {
        // The copy keeps this runtime class, so the cast succeeds and later changes to the copy
        // leave this builder untouched.
        return (AppRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> decode(@NonNull Class<?> decodeClass) {
        return (AppRequestBuilder<TranscodeType>) super.decode(decodeClass);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        // The strategy chooses whether original data, decoded resources, both or neither go to
        // Glide's disk cache for this request.
        return (AppRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public  AppRequestBuilder<TranscodeType> dontAnimate() { return (AppRequestBuilder<TranscodeType>) super.dontAnimate(); }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> dontTransform() {
        return (AppRequestBuilder<TranscodeType>) super.dontTransform();
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
        return (AppRequestBuilder<TranscodeType>) super.downsample(strategy);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> error(@DrawableRes int resourceId) {
        // The drawable resource id is shown when the load fails.
        return (AppRequestBuilder<TranscodeType>) super.error(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> fitCenter() {
        return (AppRequestBuilder<TranscodeType>) super.fitCenter();
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> format(@NonNull DecodeFormat format) {
        return (AppRequestBuilder<TranscodeType>) super.format(format);
    }

    /**
     * Creates a File-typed builder from this builder's state, then applies RequestBuilder.DOWNLOAD_ONLY_OPTIONS on top
     * of it.
     */
    @NonNull
    @Override
    @CheckResult
    protected AppRequestBuilder<File> getDownloadOnlyRequest() {
        // The two-argument constructor copies this builder's model and options into a File-typed
        // builder before the download-only options are applied.
        return new AppRequestBuilder<>(File.class, this).apply(RequestBuilder.DOWNLOAD_ONLY_OPTIONS);
    }

    /**
     * Passes the listener to the base class; unlike addListener, this one returns the cast base result
     * rather than this.
     */
    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> listener(@Nullable RequestListener<TranscodeType> requestListener) {
        return (AppRequestBuilder<TranscodeType>) super.listener(requestListener);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> load(@Nullable Drawable drawable) {
        return (AppRequestBuilder<TranscodeType>) super.load(drawable);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> load(@Nullable Uri uri) {
        // The base result is dropped and this builder is returned, so the model set on this
        // instance is the one used by into or submit.
        super.load(uri);
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> load(@Nullable File file) {
        super.load(file);
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> load(@Nullable @DrawableRes @RawRes Integer resourceId) {
        return (AppRequestBuilder<TranscodeType>) super.load(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> load(@Nullable Object model) {
        // The model can be any type Glide has a loader for; a null model leads to the request's
        // error or fallback handling.
        super.load(model);
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> load(@Nullable String string) {
        super.load(string);
        return this;
    }

    @Override
    @Deprecated
    @CheckResult
    public  AppRequestBuilder<TranscodeType> load(@Nullable URL url) { super.load(url); return this; }
    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> onlyRetrieveFromCache(boolean decode) {
        // With true, the request only succeeds from caches and never fetches from the model's
        // source.
        return (AppRequestBuilder<TranscodeType>) super.onlyRetrieveFromCache(decode);
    }

    @Override
    @NonNull
    @CheckResult
    public  AppRequestBuilder<TranscodeType> optionalCenterCrop() { return (AppRequestBuilder<TranscodeType>) super.optionalCenterCrop(); }

    @Override
    @NonNull
    @CheckResult
    public  AppRequestBuilder<TranscodeType> optionalCenterInside() { return (AppRequestBuilder<TranscodeType>) super.optionalCenterInside(); }

    @Override
    @NonNull
    @CheckResult
    public  AppRequestBuilder<TranscodeType> optionalCircleCrop() { return (AppRequestBuilder<TranscodeType>) super.optionalCircleCrop(); }

    @Override
    @CheckResult
    @NonNull
    public  AppRequestBuilder<TranscodeType> override(int width, int height) { return (AppRequestBuilder<TranscodeType>) super.override(width, height); }

    @Override
    @NonNull
    @CheckResult
    public  AppRequestBuilder<TranscodeType> placeholder(@DrawableRes int resourceId) { return (AppRequestBuilder<TranscodeType>) super.placeholder(resourceId); }

    @Override
    @NonNull
    @CheckResult
    public  AppRequestBuilder<TranscodeType> priority(@NonNull Priority priority) { return (AppRequestBuilder<TranscodeType>) super.priority(priority); }

    @Override
    @NonNull
    @CheckResult
    public <Y> AppRequestBuilder<TranscodeType> set(@NonNull Option<Y> option, @NonNull Y value) {
        return (AppRequestBuilder<TranscodeType>) super.set(option, value);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> signature(@NonNull Key key) {
        return (AppRequestBuilder<TranscodeType>) super.signature(key);
    }

    @Override
    @CheckResult
    @NonNull
    public  AppRequestBuilder<TranscodeType> sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) { return (AppRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier); }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> skipMemoryCache(boolean skip) {
        // With true, this request neither reads from nor writes to the memory cache; the disk
        // cache still follows diskCacheStrategy.
        return (AppRequestBuilder<TranscodeType>) super.skipMemoryCache(skip);
    }

    @Override
    @NonNull
    @CheckResult
    public  AppRequestBuilder<TranscodeType> thumbnail(float sizeMultiplier) { super.thumbnail(sizeMultiplier); return this; }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> transform(@NonNull Transformation<Bitmap> transform) {
        // The transformation is applied to the decoded Bitmap, and to animated resources where
        // Glide supports it.
        return (AppRequestBuilder<TranscodeType>) super.transform(transform);
    }

    @Override
    @NonNull
    @CheckResult
    @Deprecated
    public  AppRequestBuilder<TranscodeType> transforms(@NonNull Transformation<Bitmap>... transforms) { return (AppRequestBuilder<TranscodeType>) super.transforms(transforms); }


}
