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

    /**
     * Passes everything to the base class; this class changes only the option and builder types it
     * hands out.
     */
    public AppRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                                  @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Synchronized like the method it overrides; returns this so calls can be chained.
     */
    @Override
    public @NonNull synchronized AppRequestManager t(@NonNull RequestOptions requestOptions) {
        super.t(requestOptions);
        return this;
    }

    /**
     * Any options not already AppRequestOptions are copied into a new AppRequestOptions first, so
     * the stored options are always of the app type.
     */
    @Override
    protected void u(@NonNull RequestOptions toAdd) {
        if (toAdd instanceof AppRequestOptions) {
            super.u(toAdd);
        } else {
            super.u(new AppRequestOptions().b(toAdd));
        }
    }

    /**
     * Every typed builder is created here as an AppRequestBuilder; the casts in b, c, d, g and k
     * through q rely on the base methods building through a.
     */
    @Override
    @NonNull
    @CheckResult
    public <ResourceType> AppRequestBuilder<ResourceType> a(@NonNull Class<ResourceType> resourceClass) {
        return new AppRequestBuilder<>(a, this, resourceClass, b);
    }

    /**
     * Narrows the base result to AppRequestBuilder<Bitmap>.
     */
    @Override
    public @NonNull @CheckResult AppRequestBuilder<Bitmap> b() {
        return (AppRequestBuilder<Bitmap>) super.b();
    }

    @Override
    public @NonNull @CheckResult AppRequestBuilder<Drawable> c() {
        return (AppRequestBuilder<Drawable>) super.c();
    }

    @Override
    @NonNull
    @CheckResult
    public  AppRequestBuilder<GifDrawable> d() {
        return (AppRequestBuilder<GifDrawable>) super.d();
    }

    @Override
    @NonNull
    @CheckResult
    public  AppRequestBuilder<File> g() {
        return (AppRequestBuilder<File>) super.g();
    }

    @NonNull
    @Override
    @CheckResult
    public AppRequestBuilder<Drawable> k(@Nullable Drawable drawable) {
        return (AppRequestBuilder<Drawable>) super.k(drawable);
    }

    @NonNull
    @Override
    @CheckResult
    public AppRequestBuilder<Drawable> l(@Nullable Uri uri) {
        return (AppRequestBuilder<Drawable>) super.l(uri);
    }

    @NonNull
    @Override
    @CheckResult
    public AppRequestBuilder<Drawable> m(@Nullable File file) {
        return (AppRequestBuilder<Drawable>) super.m(file);
    }

    @NonNull
    @Override
    @CheckResult
    public AppRequestBuilder<Drawable> n(@Nullable @DrawableRes @RawRes Integer resourceId) {
        return (AppRequestBuilder<Drawable>) super.n(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<Drawable> o(@Nullable Object model) {
        return (AppRequestBuilder<Drawable>) super.o(model);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<Drawable> p(@Nullable String string) {
        return (AppRequestBuilder<Drawable>) super.p(string);
    }

    @CheckResult
    @Override
    @Deprecated
    public  AppRequestBuilder<Drawable> q(@Nullable URL url) {
        return (AppRequestBuilder<Drawable>) super.q(url);
    }
}
