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
      * Builds a new builder for transcodeClass from the state of other; v0 below uses it to derive
      * a File builder.
      */
     AppRequestBuilder(@NonNull Class<TranscodeType> transcodeClass, @NonNull RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    /**
     * Package-private, so builders are created inside this package, such as by
     * AppRequestManager.a.
     */
    AppRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager,
                           @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
         super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Like the other overrides here, this casts the base result so chained calls stay typed as
     * AppRequestBuilder.
     */
    @Override
    public @NonNull
    @CheckResult
    AppRequestBuilder<TranscodeType> n0(boolean isTransformationAllowed) {
        return (AppRequestBuilder<TranscodeType>) super.n0(isTransformationAllowed);
    }

    /**
     * Returns this and ignores the base return value, so the listener is set on this builder
     * itself.
     */
    @Override
    public @NonNull @CheckResult AppRequestBuilder<TranscodeType> o0(@Nullable RequestListener<TranscodeType> targetListener) {
        super.o0(targetListener);
        return this;
    }

    /**
     * Merges requestOptions into this builder; the cast assumes the base returns this builder or
     * one of the same class.
     */
    @Override
    public @NonNull @CheckResult
    AppRequestBuilder<TranscodeType> b(@NonNull BaseRequestOptions<?> requestOptions) {
        return (AppRequestBuilder<TranscodeType>) super.b(requestOptions);
    }


    @Override
    public @NonNull @CheckResult
    AppRequestBuilder<TranscodeType> d() {
        return (AppRequestBuilder<TranscodeType>) super.d();
    }

    @Override
    public @NonNull @CheckResult
    AppRequestBuilder<TranscodeType> e() {
        return (AppRequestBuilder<TranscodeType>) super.e();
    }

    /**
     * Object.clone keeps the runtime class, so the copy is still an AppRequestBuilder.
     */
    @Override
    public @CheckResult
    AppRequestBuilder<TranscodeType> clone() {
        return (AppRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> g(@NonNull Class<?> decodeClass) {
        return (AppRequestBuilder<TranscodeType>) super.g(decodeClass);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> h(@NonNull DiskCacheStrategy strategy) {
        return (AppRequestBuilder<TranscodeType>) super.h(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public  AppRequestBuilder<TranscodeType> i() { return (AppRequestBuilder<TranscodeType>) super.i(); }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> j() {
        return (AppRequestBuilder<TranscodeType>) super.j();
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> k(@NonNull DownsampleStrategy strategy) {
        return (AppRequestBuilder<TranscodeType>) super.k(strategy);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> l(@DrawableRes int resourceId) {
        return (AppRequestBuilder<TranscodeType>) super.l(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> m() {
        return (AppRequestBuilder<TranscodeType>) super.m();
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> n(@NonNull DecodeFormat format) {
        return (AppRequestBuilder<TranscodeType>) super.n(format);
    }

    /**
     * Creates a File-typed builder from this builder's state, then applies RequestBuilder.O on top
     * of it.
     */
    @NonNull
    @Override
    @CheckResult
    protected AppRequestBuilder<File> v0() {
        return new AppRequestBuilder<>(File.class, this).b(RequestBuilder.O);
    }

    /**
     * Passes the listener to the base class; unlike o0, this one returns the cast base result
     * rather than this.
     */
    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> D0(@Nullable RequestListener<TranscodeType> requestListener) {
        return (AppRequestBuilder<TranscodeType>) super.D0(requestListener);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> E0(@Nullable Drawable drawable) {
        return (AppRequestBuilder<TranscodeType>) super.E0(drawable);
    }

    /**
     * The model setters F0, G0, I0, J0 and K0 return this instead of the base result, so the same
     * builder keeps receiving calls.
     */
    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> F0(@Nullable Uri uri) {
        super.F0(uri);
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> G0(@Nullable File file) {
        super.G0(file);
        return this;
    }

    /**
     * The resource id may be null and may point to either a drawable or a raw resource.
     */
    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> H0(@Nullable @DrawableRes @RawRes Integer resourceId) {
        return (AppRequestBuilder<TranscodeType>) super.H0(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> I0(@Nullable Object model) {
        super.I0(model);
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> J0(@Nullable String string) {
        super.J0(string);
        return this;
    }

    @Override
    @Deprecated
    @CheckResult
    public  AppRequestBuilder<TranscodeType> K0(@Nullable URL url) { super.K0(url); return this; }
    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> R(boolean decode) {
        return (AppRequestBuilder<TranscodeType>) super.R(decode);
    }

    @Override
    @NonNull
    @CheckResult
    public  AppRequestBuilder<TranscodeType> S() { return (AppRequestBuilder<TranscodeType>) super.S(); }

    @Override
    @NonNull
    @CheckResult
    public  AppRequestBuilder<TranscodeType> T() { return (AppRequestBuilder<TranscodeType>) super.T(); }

    @Override
    @NonNull
    @CheckResult
    public  AppRequestBuilder<TranscodeType> U() { return (AppRequestBuilder<TranscodeType>) super.U(); }

    @Override
    @CheckResult
    @NonNull
    public  AppRequestBuilder<TranscodeType> X(int width, int height) { return (AppRequestBuilder<TranscodeType>) super.X(width, height); }

    @Override
    @NonNull
    @CheckResult
    public  AppRequestBuilder<TranscodeType> Y(@DrawableRes int resourceId) { return (AppRequestBuilder<TranscodeType>) super.Y(resourceId); }

    @Override
    @NonNull
    @CheckResult
    public  AppRequestBuilder<TranscodeType> Z(@NonNull Priority priority) { return (AppRequestBuilder<TranscodeType>) super.Z(priority); }

    @Override
    @NonNull
    @CheckResult
    public <Y> AppRequestBuilder<TranscodeType> e0(@NonNull Option<Y> option, @NonNull Y value) {
        return (AppRequestBuilder<TranscodeType>) super.e0(option, value);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> f0(@NonNull Key key) {
        return (AppRequestBuilder<TranscodeType>) super.f0(key);
    }

    /**
     * The multiplier is annotated to stay within 0.0 to 1.0.
     */
    @Override
    @CheckResult
    @NonNull
    public  AppRequestBuilder<TranscodeType> g0(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) { return (AppRequestBuilder<TranscodeType>) super.g0(sizeMultiplier); }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> h0(boolean skip) {
        return (AppRequestBuilder<TranscodeType>) super.h0(skip);
    }

    /**
     * Unlike g0, this multiplier has no range annotation; the method returns this rather than the
     * base result.
     */
    @Override
    @NonNull
    @CheckResult
    public  AppRequestBuilder<TranscodeType> P0(float sizeMultiplier) { super.P0(sizeMultiplier); return this; }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> i0(@NonNull Transformation<Bitmap> transform) {
        return (AppRequestBuilder<TranscodeType>) super.i0(transform);
    }

    @Override
    @NonNull
    @CheckResult
    @Deprecated
    public  AppRequestBuilder<TranscodeType> m0(@NonNull Transformation<Bitmap>... transforms) { return (AppRequestBuilder<TranscodeType>) super.m0(transforms); }


}
