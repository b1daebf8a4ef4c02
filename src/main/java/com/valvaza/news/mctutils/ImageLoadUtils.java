/*
 * Static helpers that wrap Glide requests for the app's image views. Most methods build a fresh
 * RequestOptions with a placeholder, error image, crop or rounded-corner transform and cache
 * rules, then start a request on Glide.with(context) bound either to an ImageView or to a target
 * the caller supplies. No state is kept between calls. Several variants set onlyRetrieveFromCache,
 * so they show an image only when it is already in Glide's caches and otherwise fall back to the
 * error drawable. downloadBitmap fetches the source as a File and reports it through
 * ImageLoadCallback, and the target it returns can later be passed to preload to clear that
 * request.
 */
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.socks.library.KLog;
import com.valvaza.news.mctbase.AppApplication;
import com.valvaza.news.mvvm.common.widget.component.NoTokenGlideUrl;
import com.valvaza.newslite.R;

import java.io.File;

public class ImageLoadUtils {

    /**
     * Reports whether the activity can still host a load. It is false once the activity is
     * finishing, and from API 17 on it is also false once the activity is destroyed.
     * Activity.isDestroyed exists only from API 17, and the SDK check short-circuits so older
     * devices never call it.
     */
    public static boolean isActivityAlive(Activity context) {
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
        // CenterCrop runs before RoundedCorners, so the corners are cut on the already cropped
        // bitmap that fills the view; in the other order the rounded corners would be cropped
        // away. The radius is the dp_4 dimension converted to whole pixels.
        RequestOptions options = new RequestOptions()
                .transform(new CenterCrop(), new RoundedCorners(context.getResources().getDimensionPixelOffset(com.chad.library.R.dimen.dp_4)));
        // asBitmap makes Glide decode to a Bitmap, so the BitmapImageViewTarget below receives a
        // Bitmap rather than a Drawable.
        Glide
                .with(context)
                .asBitmap()
                .load(imgUrl)
                .apply(options)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // The bitmap is wrapped with the application's resources, so its density
                        // scaling comes from the app context rather than from the context that was
                        // passed in.
                        BitmapDrawable drawable = new BitmapDrawable(AppApplication.getAppContext().getResources(), resource);
                        imageView.setImageDrawable(drawable);
                    }
                });
    }

    /**
     * Clears whatever request is attached to the target through this context's request manager,
     * which cancels a pending load. With the target from downloadBitmap, its empty onLoadCleared
     * runs and no result callback follows.
     */
    public static void preload(Context context, CustomTarget<File> target) {
        Glide.with(context).clear(target);
    }

    public static void loadResWithPlaceholder(Context context, int resId, final ImageView imageView, int placeholder) {
        // A placeholder of -1 is a sentinel: the requested resource is not loaded at all, and the
        // view gets the default news photo instead. Any other value, including 0, is used as a
        // placeholder id.
        if (placeholder == -1) {
            loadDefaultPhoto(context, imageView);
            return;
        }
        // The setter's return value is ignored, which relies on a fresh, unlocked options object
        // being changed in place by the call.
        BaseRequestOptions<RequestOptions> options = new RequestOptions();
        options.placeholder(placeholder);
        Glide.with(context)
                .load(resId).apply(options)
                .into(imageView);
    }

    public static void loadWithDefault(final Context context, String imgUrl, final ImageView imageView) {
        BaseRequestOptions<RequestOptions> options = new RequestOptions();
        // Only a placeholder is set, with no error drawable, so when the load fails Glide keeps
        // showing this placeholder.
        options.placeholder(R.mipmap.ic_default_photo_news);
        Glide.with(context).load(imgUrl).apply(options).into(imageView);
    }

    public static void loadWithPlaceholder(Context context, String imgUrl, final ImageView imageView, int placeholder) {
        if (placeholder == -1) {
            loadDefaultPhoto(context, imageView);
            return;
        }
        BaseRequestOptions<RequestOptions> options = new RequestOptions();
        options.placeholder(placeholder);
        Glide.with(context)
                .load(imgUrl)
                .apply(options)
                .into(imageView);
    }

    /**
     * Uses the same -1 sentinel, but the two paths touch different things. In the sentinel case
     * only the view is loaded and the target gets nothing. Otherwise the placeholder and bitmap go
     * only to the target, and the view is left to whatever the target does with them.
     */
    public static void loadBitmapWithPlaceholder(Context context, String imgUrl, final ImageView imageView, int placeholder, SimpleTarget<Bitmap> target) {
        if (placeholder == -1) {
            loadDefaultPhoto(context, imageView);
            return;
        }
        BaseRequestOptions<RequestOptions> options = new RequestOptions();
        options.placeholder(placeholder);
        Glide.with(context)
                .asBitmap()
                .load(imgUrl)
                .apply(options)
                .into(target);
    }

    public static void loadWithOptions(Context context, String imgUrl, final ImageView imageView, RequestOptions requestOptions) {
        Glide.with(context).load(imgUrl).apply(requestOptions).into(imageView);
    }

    /**
     * The model, the placeholder and the error drawable are all the default news photo, so the
     * view ends up with that image whether or not the load succeeds. A null view is skipped rather
     * than passed to into.
     */
    public static void loadDefaultPhoto(Context context, final ImageView imageView) {
        final BaseRequestOptions<RequestOptions> requestOptions = new RequestOptions();
        requestOptions.placeholder(R.mipmap.ic_default_photo_news);
        requestOptions.error(R.mipmap.ic_default_photo_news);
        if (imageView != null) {
            Glide.with(context).load(R.mipmap.ic_default_photo_news).apply(requestOptions).into(imageView);
        }
    }

    /**
     * These are empty options with no placeholder, error image or transform; the decoded bitmap
     * reaches only the supplied target.
     */
    public static void loadBitmap(Context context, String imgUrl, SimpleTarget<Bitmap> target) {
        RequestOptions requestOptions = new RequestOptions();
        Glide.with(context)
                .asBitmap()
                .load(imgUrl)
                .apply(requestOptions)
                .into(target);
    }

    /**
     * The returned target is the one the request was started with, so a caller can hold it and
     * hand it to preload, which clears it from the request manager.
     */
    public static CustomTarget<File> downloadBitmap(Context context, String imgUrl, final ImageLoadCallback callback) {
        // asFile makes Glide fetch the source into its disk cache and deliver the cached File
        // instead of a decoded image.
        RequestBuilder<File> request = Glide.with(context).asFile().load(imgUrl);
        CustomTarget<File> target = new CustomTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File file, @Nullable Transition<? super File> transition) {
                try {
                    // decodeFile returns null when the file cannot be decoded as an image. The
                    // callback still receives that null bitmap and then the file, in that order.
                    // Any exception thrown here, including one from the callbacks, is only logged,
                    // and onFailed is not called for it.
                    Bitmap bitmap = BitmapFactory.decodeFile(file.toString());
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
                // Runs the superclass handling first, then reports the failure to the callback if
                // one was given.
                super.onLoadFailed(errorDrawable);
                if (callback != null) {
                    callback.onFailed();
                }

            }

            // CustomTarget requires this method. The target holds no view or bitmap, so there is
            // nothing to release when the request is cleared.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        };
        // The request is started before the target is returned. A caller that later passes the
        // target to preload therefore stops a load that may already be in flight.
        request.into(target);
        return target;
    }

    /**
     * Callback whose onBitmapReady and onFileReady hooks do nothing by default, so a caller
     * overrides only the hooks it needs.
     */
    public static class ImageLoadCallback {
        public void onBitmapReady(Bitmap bitmap) {
        }

        public void onFileReady(File file) {
        }

        // Has no default handling; callers are expected to override it.
        public void onFailed() {
            throw null;
        }

        public ImageLoadCallback() {
        }
    }

    /**
     * onlyRetrieveFromCache stops any network or source fetch. The image appears only if it is
     * already in Glide's memory or disk cache; otherwise the request fails and the default news
     * photo is shown as the error drawable.
     */
    public static void loadWithoutCache(Context context, String imgUrl, final ImageView imageView) {
        BaseRequestOptions<RequestOptions> options = new RequestOptions();
        options.placeholder(R.mipmap.ic_default_photo_news);
        options.error(R.mipmap.ic_default_photo_news);
        options.onlyRetrieveFromCache(true);
        Glide.with(context).load(imgUrl).apply(options).into(imageView);
    }

    /** Shows the image only if it is already cached, with the given placeholder. */
    public static void loadWithoutCache(Context context, String imgUrl, final ImageView imageView, int placeholder) {
        RequestOptions options = new RequestOptions().placeholder(placeholder).error(placeholder).onlyRetrieveFromCache(true);
        Glide.with(context).load(imgUrl).apply(options).into(imageView);
    }

    /**
     * This is cache-only like loadWithoutCache: with no cached copy, the placeholder is shown as
     * the error image.
     */
    public static void loadCircular(Context context, String imgUrl, ImageView imageView, int placeholder) {
        BaseRequestOptions<RequestOptions> options = new RequestOptions();
        options.placeholder(placeholder).centerCrop().error(placeholder).transform(new RoundedCornersTransformation());
        options.onlyRetrieveFromCache(true);
        Glide.with(context).load(imgUrl).apply(options).into(imageView);
    }

    /**
     * Loads a drawable resource id, so the crop and dp_4 rounding apply to a local image. The same
     * id serves as both placeholder and error image.
     */
    public static void loadResRounded(final Context context, int imgRes, final ImageView imageView, int placeHolder) {
        RequestOptions options = new RequestOptions()
                .placeholder(placeHolder)
                .error(placeHolder)
                .transform(new CenterCrop(), new RoundedCorners(context.getResources().getDimensionPixelOffset(com.chad.library.R.dimen.dp_4)));
        Glide.with(context).load(imgRes).apply(options).into(imageView);

    }

    /**
     * The drawable itself is the model, cropped and rounded with the larger dp_10 radius.
     * skipMemoryCache keeps the result out of Glide's memory cache, so each call transforms it
     * again.
     */
    public static void loadDrawableRounded(final Context context, Drawable drawableRes, final ImageView imageView, int placeHolder) {
        RequestOptions options = new RequestOptions()
                .placeholder(placeHolder)
                .error(placeHolder)
                .transform(new CenterCrop(), new RoundedCorners(context.getResources().getDimensionPixelOffset(com.chad.library.R.dimen.dp_10)))
                .skipMemoryCache(true);
        Glide.with(context).load(drawableRes).apply(options).into(imageView);

    }

    /**
     * No placeholder or error image is set, so the view stays empty until the transformed resource
     * arrives.
     */
    public static void loadResource(final Context context, final ImageView imageView, int resource) {
        RequestOptions options = new RequestOptions()
                .transform(new CenterCrop(), new RoundedCorners(context.getResources().getDimensionPixelOffset(com.chad.library.R.dimen.dp_4)));

        Glide.with(context).load(resource).apply(options).into(imageView);
    }


    /**
     * Loads a local file with the dp_10 radius. The placeholder doubles as the error image, for
     * example when the file is missing or cannot be decoded.
     */
    public static void loadFileRounded(final Context context, File file, final ImageView imageView, int placeHolder) {
        RequestOptions options = new RequestOptions()
                .placeholder(placeHolder)
                .error(placeHolder)
                .transform(new CenterCrop(), new RoundedCorners(context.getResources().getDimensionPixelOffset(com.chad.library.R.dimen.dp_10)));
        Glide.with(context).load(file).apply(options).into(imageView);

    }

    /**
     * 加载小图，支持圆角边框
     *
     * @param context   context
     * @param imgUrl    imgUrl
     * @param imageView imageView
     */
    public static void loadRoundedSmall(Context context, String imgUrl, final ImageView imageView) {
        // Uses the same crop and dp_4 rounding as loadRounded, but Glide loads a Drawable straight
        // into the view, with no placeholder and no custom target.
        RequestOptions options = new RequestOptions()
                .transform(new CenterCrop(), new RoundedCorners(context.getResources().getDimensionPixelOffset(com.chad.library.R.dimen.dp_4)));
        Glide.with(context)
                .load(imgUrl)
                .apply(options)
                .into(imageView);
    }

    /**
     * The transform is added after construction on the same options object, so the placeholder,
     * the error image and the rounding all apply.
     */
    public static void loadRoundedWithPlaceholder(Context context, String imgUrl, final ImageView imageView, int placeholder) {
        RequestOptions options = new RequestOptions().placeholder(placeholder).error(placeholder);
        options.transform(new CenterCrop(), new RoundedCorners(context.getResources().getDimensionPixelOffset(com.chad.library.R.dimen.dp_4)));
        Glide.with(context).load(imgUrl).apply(options).into(imageView);
    }

    /**
     * 加载默认占位图，支持圆角边框
     *
     * @param context   context
     * @param imgUrl    imgUrl
     * @param imageView imageView
     */
    public static void loadDefaultRounded(Context context, String imgUrl, final ImageView imageView) {
        // This is cache-only: an image that is not yet cached never reaches the view, which keeps
        // the default news photo as its error image. The crop and rounding apply only to a loaded
        // image, not to the placeholder.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.ic_default_photo_news)
                .onlyRetrieveFromCache(true)
                .error(R.mipmap.ic_default_photo_news)
                .transform(new CenterCrop(), new RoundedCorners(context.getResources().getDimensionPixelOffset(com.chad.library.R.dimen.dp_4)));
        Glide.with(context).load(imgUrl).apply(options).into(imageView);
    }

    /**
     * 加载默认占位图，支持圆角边框
     *
     * @param context   context
     * @param imgUrl    imgUrl
     * @param imageView imageView
     */
    public static void loadDefaultRoundedAlt(Context context, String imgUrl, final ImageView imageView) {
        // Builds the same cache-only, rounded request as loadDefaultRounded.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.ic_default_photo_news)
                .onlyRetrieveFromCache(true)
                .error(R.mipmap.ic_default_photo_news)
                .transform(new CenterCrop(), new RoundedCorners(context.getResources().getDimensionPixelOffset(com.chad.library.R.dimen.dp_4)));
        Glide.with(context)
                .load(imgUrl)
                .apply(options)
                .into(imageView);
    }

    /**
     * Only RoundedCorners is applied, with no crop, so the image keeps its aspect ratio.
     */
    public static void loadScaleFitCenter(Context context, String imgUrl, final ImageView imageView, int placeholder) {
        RequestOptions options = new RequestOptions().placeholder(placeholder).error(placeholder);
        options.transform(new RoundedCorners(context.getResources().getDimensionPixelOffset(com.chad.library.R.dimen.dp_4)));
        Glide.with(context)
                .load(imgUrl)
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Switches to FIT_CENTER only once a resource is ready, so the placeholder
                        // is still drawn with the view's own scale type. A failed load leaves the
                        // scale type unchanged.
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        // Returning false lets Glide go on and set the resource on the view.
                        // Returning true would mean the listener had handled it, and the view
                        // would stay on the placeholder.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(imageView);
    }

    public static void loadRoundedDefaultPhoto(Context context, String imgUrl, final ImageView imageView) {
        // Cache-only, with the default news photo as both placeholder and error image. The crop
        // and rounding are added after construction on the same object.
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.ic_default_photo_news).onlyRetrieveFromCache(true).error(R.mipmap.ic_default_photo_news);
        options.transform(new CenterCrop(), new RoundedCorners(context.getResources().getDimensionPixelOffset(com.chad.library.R.dimen.dp_4)));
        Glide.with(context)
                .load(imgUrl).apply(options)
                .into(imageView);
    }

    public static void loadWithCacheStrategy(final Context context, String imgUrl, final ImageView imageView, DiskCacheStrategy diskCacheStrategy) {
        // Resource id 0 names no drawable, so the view is cleared while loading and stays empty on
        // failure.
        RequestOptions options = new RequestOptions().placeholder(0).error(0);
        options.transform(new CenterCrop(), new RoundedCorners(context.getResources().getDimensionPixelOffset(com.chad.library.R.dimen.dp_4)));
        // With the memory cache skipped, the caller's disk strategy alone decides reuse. For
        // example, DiskCacheStrategy.NONE makes every call fetch the image from its source again.
        options.skipMemoryCache(true);
        Glide.with(context)
                .load(imgUrl)
                .diskCacheStrategy(diskCacheStrategy)
                .apply(options)
                .into(imageView);
    }

    public static void loadByTheme(Context context, String imgUrl, final ImageView imageView) {
        // A network image mode of 1 selects the cache-only load with the default photo. Any other
        // value loads normally, with the default photo as placeholder.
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
        // Vlog images use their own default picture as both placeholder and error image.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.ic_default_photo_vlog)
                .error(R.mipmap.ic_default_photo_vlog);
        Glide.with(context)
                .load(imgUrl)
                .apply(options)
                .load(new NoTokenGlideUrl(imgUrl))
                .into(imageView);
    }

}
