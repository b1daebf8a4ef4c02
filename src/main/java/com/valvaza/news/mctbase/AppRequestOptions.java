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

    /**
     * Each override here casts the base result back to AppRequestOptions so chained calls keep
     * this type; the cast holds only while the base returns this instance or a copy of the same
     * runtime class.
     */
    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions h(@NonNull DiskCacheStrategy strategy) {
        return (AppRequestOptions) super.h(strategy);
    }

    /**
     * Narrows the return type only; the option change itself happens in the base class.
     */
    @Override
    @CheckResult
    @NonNull
    public  AppRequestOptions i() { return (AppRequestOptions) super.i(); }
    
    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions j() {
        return (AppRequestOptions) super.j();
    }

    /**
     * Passes the downsample strategy to the base class and keeps the chain typed as
     * AppRequestOptions.
     */
    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions k(@NonNull DownsampleStrategy strategy) {
        return (AppRequestOptions) super.k(strategy);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions l(@DrawableRes int resourceId) {
        return (AppRequestOptions) super.l(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions m() {
        return (AppRequestOptions) super.m();
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions n(@NonNull DecodeFormat format) {
        return (AppRequestOptions) super.n(format);
    }

    /**
     * Returns this directly instead of casting the base result, so the chain always continues on
     * this same object.
     */
    @Override
    @NonNull
    public AppRequestOptions Q() {
        super.Q();
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions R(boolean decode) {
        return (AppRequestOptions) super.R(decode);
    }

    @Override
    @NonNull
    @CheckResult
    public  AppRequestOptions S() { return (AppRequestOptions) super.S(); }

    @Override
    @NonNull
    @CheckResult
    public  AppRequestOptions T() { return (AppRequestOptions) super.T(); }

    @Override
    @NonNull
    @CheckResult
    public  AppRequestOptions U() { return (AppRequestOptions) super.U(); }

    @Override
    @CheckResult
    @NonNull
    public  AppRequestOptions X(int width, int height) { return (AppRequestOptions) super.X(width, height); }

    @Override
    @NonNull
    @CheckResult
    public  AppRequestOptions Y(@DrawableRes int resourceId) { return (AppRequestOptions) super.Y(resourceId); }

    @Override
    @NonNull
    @CheckResult
    public  AppRequestOptions Z(@NonNull Priority priority) { return (AppRequestOptions) super.Z(priority); }

    /**
     * The option and its value share the type parameter Y, so a value of the wrong type for the
     * option does not compile.
     */
    @Override
    @NonNull
    @CheckResult
    public <Y> AppRequestOptions e0(@NonNull Option<Y> option, @NonNull Y value) {
        return (AppRequestOptions) super.e0(option, value);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions f0(@NonNull Key key) {
        return (AppRequestOptions) super.f0(key);
    }

    /**
     * The multiplier is annotated to stay within 0.0 to 1.0; for example, 0.5 sits inside that
     * range.
     */
    @Override
    @CheckResult
    @NonNull
    public  AppRequestOptions g0(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) { return (AppRequestOptions) super.g0(sizeMultiplier); }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions h0(boolean skip) {
        return (AppRequestOptions) super.h0(skip);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions i0(@NonNull Transformation<Bitmap> transform) {
        return (AppRequestOptions) super.i0(transform);
    }

    @Override
    @NonNull
    @CheckResult
    @SafeVarargs
    @Deprecated
    public  final AppRequestOptions m0(@NonNull Transformation<Bitmap>... transforms) { return (AppRequestOptions) super.m0(transforms); }

    @Override
    @NonNull
    @CheckResult
    public  AppRequestOptions n0(boolean allow) { return (AppRequestOptions) super.n0(allow); }

    /**
     * Merges the options from other into this one; the result is cast back so callers keep the
     * subtype.
     */
    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions b(@NonNull BaseRequestOptions<?> other) {
        return (AppRequestOptions) super.b(other);
    }

    @Override
    @NonNull
    public  AppRequestOptions c() { return (AppRequestOptions) super.c(); }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions d() {
        return (AppRequestOptions) super.d();
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions e() {
        return (AppRequestOptions) super.e();
    }

    /**
     * Object.clone keeps the runtime class, so the copy is still an AppRequestOptions and the cast
     * holds.
     */
    @CheckResult
    @Override
    public AppRequestOptions clone() {
        return (AppRequestOptions) super.clone();
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions g(@NonNull Class<?> decodeClass) {
        return (AppRequestOptions) super.g(decodeClass);
    }
}
