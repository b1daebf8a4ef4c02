package com.valvaza.news.mctutils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.r.l.c_2;
import com.socks.library.KLog;
import com.valvaza.news.mctbase.AppApplication;
import com.valvaza.news.mvvm.common.widget.component.NoTokenGlideUrl;
import com.valvaza.newslite.R;

import java.io.File;

public class ImageLoadUtils {

    public static boolean isActivityAlive(Activity context) {
        // Returns true for a null activity, so callers treat "no activity" as alive and go on to
        // load. The isDestroyed check runs only on API 17 and later, where that method exists;
        // earlier devices rely on isFinishing alone.
        return context == null || !(Build.VERSION.SDK_INT >= 17 && context.isDestroyed()) && !context.isFinishing();
    }

    /**
     * 加载图片，支持圆角边框
     *
     * @param context   context
     * @param imgUrl    imgUrl
     * @param imageView imageView
     */
    public static void loadRounded(@NonNull Context context, @NonNull String imgUrl, @NonNull final ImageView imageView) {
        // The two transformations are applied in order: the g transformation first, then the u
        // transformation with a radius of dp_4 in pixels. Swapping them changes which one the
        // corner radius is cut against.
        com.bumptech.glide.r.h options = new com.bumptech.glide.r.h()
                .m0(new com.bumptech.glide.load.o.c.g(), new com.bumptech.glide.load.o.c.u(context.getResources().getDimensionPixelOffset(com.chad.library.R.dimen.dp_4)));
        com.bumptech.glide.e_2
                .w(context)
                .b()
                .J0(imgUrl)
                .b(options)
                .y0(new com.bumptech.glide.r.l.b(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // The drawable is built with the application's resources instead of the
                        // passed context, so density scaling does not depend on an Activity that
                        // may already be gone.
                        BitmapDrawable drawable = new BitmapDrawable(AppApplication.getAppContext().getResources(), resource);
                        imageView.setImageDrawable(drawable);
                    }
                });
    }

    public static void preload(Context context, c_2<File> target) {
        com.bumptech.glide.e_2.w(context).f(target);
    }

    public static void loadResWithPlaceholder(Context context, int resId, final ImageView imageView, int placeholder) {
        // -1 is a sentinel meaning "no caller placeholder": the method shows the default news
        // photo and never loads resId.
        if (placeholder == -1) {
            loadDefaultPhoto(context, imageView);
            return;
        }
        com.bumptech.glide.r.a<com.bumptech.glide.r.h> options = new com.bumptech.glide.r.h();
        options.Y(placeholder);
        com.bumptech.glide.e_2.w(context)
                .n(resId).b(options)
                .B0(imageView);
    }

    public static void loadWithDefault(final Context context, String imgUrl, final ImageView imageView) {
        com.bumptech.glide.r.a<com.bumptech.glide.r.h> options = new com.bumptech.glide.r.h();
        options.Y(R.mipmap.ic_default_photo_news);
        com.bumptech.glide.e_2.w(context).p(imgUrl).b(options).B0(imageView);
    }

    public static void loadWithPlaceholder(Context context, String imgUrl, final ImageView imageView, int placeholder) {
        // Same -1 sentinel as above: the URL is never requested and only the default news photo is
        // shown.
        if (placeholder == -1) {
            loadDefaultPhoto(context, imageView);
            return;
        }
        com.bumptech.glide.r.a<com.bumptech.glide.r.h> options = new com.bumptech.glide.r.h();
        options.Y(placeholder);
        com.bumptech.glide.e_2.w(context)
                .p(imgUrl)
                .b(options)
                .B0(imageView);
    }

    public static void loadBitmapWithPlaceholder(Context context, String imgUrl, final ImageView imageView, int placeholder, com.bumptech.glide.r.l.g<Bitmap> target) {
        // With the -1 sentinel the bitmap target is never called; the default photo goes into
        // imageView instead.
        if (placeholder == -1) {
            loadDefaultPhoto(context, imageView);
            return;
        }
        com.bumptech.glide.r.a<com.bumptech.glide.r.h> options = new com.bumptech.glide.r.h();
        options.Y(placeholder);
        com.bumptech.glide.e_2.w(context)
                .b()
                .J0(imgUrl)
                .b(options)
                .y0(target);
    }

    public static void loadWithOptions(Context context, String imgUrl, final ImageView imageView, com.bumptech.glide.r.h requestOptions) {
        com.bumptech.glide.e_2.w(context).p(imgUrl).b(requestOptions).B0(imageView);
    }

    public static void loadDefaultPhoto(Context context, final ImageView imageView) {
        final com.bumptech.glide.r.a<com.bumptech.glide.r.h> requestOptions = new com.bumptech.glide.r.h();
        requestOptions.Y(R.mipmap.ic_default_photo_news);
        requestOptions.l(R.mipmap.ic_default_photo_news);
        // A null view is skipped here. Glide is still obtained only inside the check, so a null
        // view with a live context does nothing.
        if (imageView != null) {
            com.bumptech.glide.e_2.w(context).n(R.mipmap.ic_default_photo_news).b(requestOptions).B0(imageView);
        }
    }

    public static void loadBitmap(Context context, String imgUrl, com.bumptech.glide.r.l.g<Bitmap> target) {
        com.bumptech.glide.r.h requestOptions = new com.bumptech.glide.r.h();
        com.bumptech.glide.e_2.w(context)
                .b()
                .J0(imgUrl)
                .b(requestOptions)
                .y0(target);
    }

    /**
     * The returned target is the one the request was started with, so a caller can hold it and
     * hand it to preload, which passes it to the manager's f method.
     */
    public static c_2<File> downloadBitmap(Context context, String imgUrl, final ImageLoadCallback callback) {
        com.bumptech.glide.j<File> request = com.bumptech.glide.e_2.w(context).g().J0(imgUrl);
        c_2<File> target = new c_2<File>() {
            @Override
            public void onResourceReady(@NonNull File file, @Nullable com.bumptech.glide.r.m.b<? super File> transition) {
                try {
                    // The bitmap is decoded on whatever thread delivers onResourceReady, at full
                    // size, with no sampling. decodeFile can return null for an unreadable file,
                    // and that null is passed straight to onBitmapReady.
                    Bitmap bitmap = BitmapFactory.decodeFile(file.toString());
                    // onBitmapReady always fires before onFileReady. An exception thrown by either
                    // callback is caught and only logged, so onFailed is never called for it.
                    if (callback != null) {
                        callback.onBitmapReady(bitmap);
                        callback.onFileReady(file);
                    }
                } catch (Exception e) {
                    KLog.e(e);
                }

            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                if (callback != null) {
                    callback.onFailed();
                }

            }

            // Left empty because this target holds no view or bitmap that must be released when
            // the request is cleared.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        };
        request.y0(target);
        return target;
    }

    public static class ImageLoadCallback {
        public void onBitmapReady(Bitmap bitmap) {
        }

        public void onFileReady(File file) {
        }

        // Has no default handling; callers are expected to override it.
        public void onFailed() {
            // Throws a NullPointerException when reached, so a subclass that does not override
            // onFailed crashes when a download fails and the target's onLoadFailed calls it.
            throw null;
        }

        public ImageLoadCallback() {
        }
    }

    public static void loadWithoutCache(Context context, String imgUrl, final ImageView imageView) {
        com.bumptech.glide.r.a<com.bumptech.glide.r.h> options = new com.bumptech.glide.r.h();
        options.Y(R.mipmap.ic_default_photo_news);
        options.l(R.mipmap.ic_default_photo_news);
        options.R(true);
        com.bumptech.glide.e_2.w(context).p(imgUrl).b(options).B0(imageView);
    }

    public static void loadCircular(Context context, String imgUrl, ImageView imageView, int placeholder) {
        com.bumptech.glide.r.a<com.bumptech.glide.r.h> options = new com.bumptech.glide.r.h();
        // Only a single transformation is set here, and it is this package's
        // RoundedCornersTransformation rather than the dp-based u used by the other rounded
        // loaders.
        options.Y(placeholder).d().l(placeholder).i0(new RoundedCornersTransformation());
        options.R(true);
        com.bumptech.glide.e_2.w(context).p(imgUrl).b(options).B0(imageView);
    }

    public static void loadResRounded(final Context context, int imgRes, final ImageView imageView, int placeHolder) {
        com.bumptech.glide.r.h options = new com.bumptech.glide.r.h()
                .Y(placeHolder)
                .l(placeHolder)
                .m0(new com.bumptech.glide.load.o.c.g(), new com.bumptech.glide.load.o.c.u(context.getResources().getDimensionPixelOffset(com.chad.library.R.dimen.dp_4)));
        com.bumptech.glide.e_2.w(context).n(imgRes).b(options).B0(imageView);

    }

    public static void loadDrawableRounded(final Context context, Drawable drawableRes, final ImageView imageView, int placeHolder) {
        com.bumptech.glide.r.h options = new com.bumptech.glide.r.h()
                .Y(placeHolder)
                .l(placeHolder)
                .m0(new com.bumptech.glide.load.o.c.g(), new com.bumptech.glide.load.o.c.u(context.getResources().getDimensionPixelOffset(com.chad.library.R.dimen.dp_10)))
                .h0(true);
        com.bumptech.glide.e_2.w(context).k(drawableRes).b(options).B0(imageView);

    }

    public static void loadResource(final Context context, final ImageView imageView, int resource) {
        com.bumptech.glide.r.h options = new com.bumptech.glide.r.h()
                .m0(new com.bumptech.glide.load.o.c.g(), new com.bumptech.glide.load.o.c.u(context.getResources().getDimensionPixelOffset(com.chad.library.R.dimen.dp_4)));

        com.bumptech.glide.e_2.w(context).n(resource).b(options).B0(imageView);
    }


    public static void loadFileRounded(final Context context, File file, final ImageView imageView, int placeHolder) {
        com.bumptech.glide.r.h options = new com.bumptech.glide.r.h()
                .Y(placeHolder)
                .l(placeHolder)
                .m0(new com.bumptech.glide.load.o.c.g(), new com.bumptech.glide.load.o.c.u(context.getResources().getDimensionPixelOffset(com.chad.library.R.dimen.dp_10)));
        com.bumptech.glide.e_2.w(context).m(file).b(options).B0(imageView);

    }

    /**
     * 加载小图，支持圆角边框
     *
     * @param context   context
     * @param imgUrl    imgUrl
     * @param imageView imageView
     */
    public static void loadRoundedSmall(Context context, String imgUrl, final ImageView imageView) {
        com.bumptech.glide.r.h options = new com.bumptech.glide.r.h()
                .m0(new com.bumptech.glide.load.o.c.g(), new com.bumptech.glide.load.o.c.u(context.getResources().getDimensionPixelOffset(com.chad.library.R.dimen.dp_4)));
        com.bumptech.glide.e_2.w(context)
                .p(imgUrl)
                .b(options)
                .B0(imageView);
    }

    public static void loadRoundedWithPlaceholder(Context context, String imgUrl, final ImageView imageView, int placeholder) {
        com.bumptech.glide.r.h options = new com.bumptech.glide.r.h().Y(placeholder).l(placeholder);
        options.m0(new com.bumptech.glide.load.o.c.g(), new com.bumptech.glide.load.o.c.u(context.getResources().getDimensionPixelOffset(com.chad.library.R.dimen.dp_4)));
        com.bumptech.glide.e_2.w(context).p(imgUrl).b(options).B0(imageView);
    }

    /**
     * 加载默认占位图，支持圆角边框
     *
     * @param context   context
     * @param imgUrl    imgUrl
     * @param imageView imageView
     */
    public static void loadDefaultRounded(Context context, String imgUrl, final ImageView imageView) {
        com.bumptech.glide.r.h options = new com.bumptech.glide.r.h()
                .Y(R.mipmap.ic_default_photo_news)
                .R(true)
                .l(R.mipmap.ic_default_photo_news)
                .m0(new com.bumptech.glide.load.o.c.g(), new com.bumptech.glide.load.o.c.u(context.getResources().getDimensionPixelOffset(com.chad.library.R.dimen.dp_4)));
        com.bumptech.glide.e_2.w(context).p(imgUrl).b(options).B0(imageView);
    }

    /**
     * 加载默认占位图，支持圆角边框
     *
     * @param context   context
     * @param imgUrl    imgUrl
     * @param imageView imageView
     */
    public static void loadDefaultRoundedAlt(Context context, String imgUrl, final ImageView imageView) {
        com.bumptech.glide.r.h options = new com.bumptech.glide.r.h()
                .Y(R.mipmap.ic_default_photo_news)
                .R(true)
                .l(R.mipmap.ic_default_photo_news)
                .m0(new com.bumptech.glide.load.o.c.g(), new com.bumptech.glide.load.o.c.u(context.getResources().getDimensionPixelOffset(com.chad.library.R.dimen.dp_4)));
        com.bumptech.glide.e_2.w(context)
                .p(imgUrl)
                .b(options)
                .B0(imageView);
    }

    public static void loadScaleFitCenter(Context context, String imgUrl, final ImageView imageView, int placeholder) {
        com.bumptech.glide.r.h options = new com.bumptech.glide.r.h().Y(placeholder).l(placeholder);
        // Only the u transformation is applied, with no g step before it. The listener then
        // switches the view to FIT_CENTER once the image is ready.
        options.i0(new com.bumptech.glide.load.o.c.u(context.getResources().getDimensionPixelOffset(com.chad.library.R.dimen.dp_4)));
        com.bumptech.glide.e_2.w(context)
                .p(imgUrl)
                .b(options)
                .D0(new com.bumptech.glide.r.g<Drawable>() {
                    @Override
                    public boolean b(Drawable resource, Object model, com.bumptech.glide.r.l.i<Drawable> target, com.bumptech.glide.load.a dataSource, boolean isFirstResource) {
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        // Returning false in both callbacks lets Glide go on and set the resource,
                        // or the error drawable, on the view itself.
                        return false;
                    }

                    @Override
                    public boolean a(@Nullable GlideException e, Object model, com.bumptech.glide.r.l.i<Drawable> target, boolean isFirstResource) {
                        return false;
                    }
                })
                .B0(imageView);
    }

    public static void loadRoundedDefaultPhoto(Context context, String imgUrl, final ImageView imageView) {
        com.bumptech.glide.r.h options = new com.bumptech.glide.r.h().Y(R.mipmap.ic_default_photo_news).R(true).l(R.mipmap.ic_default_photo_news);
        options.m0(new com.bumptech.glide.load.o.c.g(), new com.bumptech.glide.load.o.c.u(context.getResources().getDimensionPixelOffset(com.chad.library.R.dimen.dp_4)));
        com.bumptech.glide.e_2.w(context)
                .p(imgUrl).b(options)
                .B0(imageView);
    }

    public static void loadWithCacheStrategy(final Context context, String imgUrl, final ImageView imageView, com.bumptech.glide.load.engine.j diskCacheStrategy) {
        // Resource id 0 is used as both placeholder and error image, so nothing is drawn while
        // loading or after a failure.
        com.bumptech.glide.r.h options = new com.bumptech.glide.r.h().Y(0).l(0);
        options.m0(new com.bumptech.glide.load.o.c.g(), new com.bumptech.glide.load.o.c.u(context.getResources().getDimensionPixelOffset(com.chad.library.R.dimen.dp_4)));
        // The caller-chosen disk strategy is set on the builder before the shared options are
        // applied.
        options.h0(true);
        com.bumptech.glide.e_2.w(context)
                .p(imgUrl)
                .h(diskCacheStrategy)
                .b(options)
                .B0(imageView);
    }

    public static void loadByTheme(Context context, String imgUrl, final ImageView imageView) {
        // Network image mode 1 selects the loader with the extra R(true) option; any other value
        // uses the plain default loader.
        if (AppUtils.getNetworkImageMode(context) == 1) {
            loadWithoutCache(context, imgUrl, imageView);
        } else {
            loadWithDefault(context, imgUrl, imageView);
        }
    }

    /**
     * 加载Vlog图片
     *
     * @param context   context
     * @param imgUrl    imgUrl
     * @param imageView imageView
     */
    public static void loadVlogImage(Context context, String imgUrl, final ImageView imageView) {
        com.bumptech.glide.r.h options = new com.bumptech.glide.r.h()
                .Y(R.mipmap.ic_default_photo_vlog)
                .l(R.mipmap.ic_default_photo_vlog);
        com.bumptech.glide.e_2.w(context)
                .p(imgUrl)
                .b(options)
                .I0(new NoTokenGlideUrl(imgUrl))
                .B0(imageView);
    }

}
