/*
 * Acts as Glide's request manager for the app and makes sure every builder and default option set
 * it hands out is of the app's own type. as creates each typed builder as an AppRequestBuilder.
 * The asBitmap, asDrawable, asGif, downloadOnly and load overrides then narrow the base results to
 * that type. setRequestOptions wraps any plain RequestOptions in AppRequestOptions before storing
 * it, so stored defaults are always the app's option type.
 */
package com.valvaza.news.mctbase;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * 应用的 Glide 请求管理器，创建 AppRequestBuilder 并使用 AppRequestOptions。
 */

public class AppRequestManager extends RequestManager {

    public AppRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                                  @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        // Glide creates and tracks the manager and gives it the lifecycle and tree node that pause
        // and resume its requests.
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public @NonNull synchronized AppRequestManager setDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
        super.setDefaultRequestOptions(requestOptions);
        // This returns this manager rather than the base type, so chained calls keep
        // AppRequestManager's methods.
        return this;
    }

    @Override
    protected void setRequestOptions(@NonNull RequestOptions toAdd) {
        // An AppRequestOptions is stored as it is. A plain RequestOptions, for example one with
        // only centerCrop set, is copied into a new AppRequestOptions through apply, so the stored
        // options never hold the base type.
        if (toAdd instanceof AppRequestOptions) {
            super.setRequestOptions(toAdd);
        } else {
            super.setRequestOptions(new AppRequestOptions().apply(toAdd));
        }
    }

    /**
     * Every typed builder is created here as an AppRequestBuilder; the casts in asBitmap, asDrawable,
     * asGif, downloadOnly and load rely on the base methods building through as.
     */
    @Override
    @NonNull
    @CheckResult
    public <ResourceType> AppRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        return new AppRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    public @NonNull @CheckResult AppRequestBuilder<Bitmap> asBitmap() {
        // The base builds through as, so the runtime object is an AppRequestBuilder already set to
        // decode Bitmap.
        return (AppRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public @NonNull @CheckResult AppRequestBuilder<Drawable> asDrawable() {
        return (AppRequestBuilder<Drawable>) super.asDrawable();
    }

    @Override
    @NonNull
    @CheckResult
    public  AppRequestBuilder<GifDrawable> asGif() {
        // The builder decodes animated GIFs into GifDrawable only; a non-GIF source leads to a
        // load failure.
        return (AppRequestBuilder<GifDrawable>) super.asGif();
    }

    @Override
    @NonNull
    @CheckResult
    public  AppRequestBuilder<File> downloadOnly() {
        // The returned builder yields the downloaded source File rather than a decoded image.
        return (AppRequestBuilder<File>) super.downloadOnly();
    }

    @NonNull
    @Override
    @CheckResult
    public AppRequestBuilder<Drawable> load(@Nullable Drawable drawable) {
        // The base starts from asDrawable and then loads the model, so each load overload returns
        // a Drawable builder with the given model set.
        return (AppRequestBuilder<Drawable>) super.load(drawable);
    }

    @NonNull
    @Override
    @CheckResult
    public AppRequestBuilder<Drawable> load(@Nullable Uri uri) {
        return (AppRequestBuilder<Drawable>) super.load(uri);
    }

    @NonNull
    @Override
    @CheckResult
    public AppRequestBuilder<Drawable> load(@Nullable File file) {
        return (AppRequestBuilder<Drawable>) super.load(file);
    }

    @NonNull
    @Override
    @CheckResult
    public AppRequestBuilder<Drawable> load(@Nullable @DrawableRes @RawRes Integer resourceId) {
        return (AppRequestBuilder<Drawable>) super.load(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<Drawable> load(@Nullable Object model) {
        return (AppRequestBuilder<Drawable>) super.load(model);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<Drawable> load(@Nullable String string) {
        return (AppRequestBuilder<Drawable>) super.load(string);
    }

    @CheckResult
    @Override
    @Deprecated
    public  AppRequestBuilder<Drawable> load(@Nullable URL url) {
        return (AppRequestBuilder<Drawable>) super.load(url);
    }
}
