/*
 * A SubsamplingScaleImageView that loads a URL in two stages. setImageUrl reports start, has Glide
 * download the URL to a file and passes that file's URI to setImage. The image event listener set
 * in the constructor then reports completion or a decode error, while Glide's own failure also
 * reports failed. Both stages read the shared loadListener field, so the listener of the latest
 * setImageUrl call hears both. When the view becomes ready with fitScreen off, fillWidthIfLong may
 * replace the fitting scale with a fill-width scale.
 */
package com.valvaza.news.mctnews.gallery.widget.longimgview;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;

/**
 * Zoomable picture of the gallery that also shows very long images: the file is downloaded
 * (Glide's disk cache) and decoded in tiles. With fitScreen the whole picture fits the view;
 * without it an image taller than the view fills the width and starts at its top.
 */
public class LongImageView extends SubsamplingScaleImageView {

    /**
     * onLoadStart is called synchronously inside setImageUrl. onLoadFailed can come from either
     * the download or the decode.
     */
    public interface OnLoadListener {
        void onLoadStart();

        void onLoadComplete();

        void onLoadFailed();
    }

    /**
     * Read in onReady, so it must be set before the image becomes ready to affect that image.
     */
    private boolean fitScreen = true;
    private OnLoadListener loadListener;

    public LongImageView(Context context) {
        this(context, null);
    }

    public LongImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The lowest zoom shows the whole picture inside the view; this is what fitScreen relies
        // on.
        setMinimumScaleType(SCALE_TYPE_CENTER_INSIDE);
        setOnImageEventListener(new DefaultOnImageEventListener() {
            @Override
            public void onReady() {
                // At onReady both the source size and the view size are known, which
                // fillWidthIfLong needs.
                if (!fitScreen) {
                    fillWidthIfLong();
                }
            }

            @Override
            public void onImageLoaded() {
                if (loadListener != null) {
                    loadListener.onLoadComplete();
                }
            }

            @Override
            public void onImageLoadError(Exception e) {
                if (loadListener != null) {
                    loadListener.onLoadFailed();
                }
            }
        });
    }

    public void setFitScreen(boolean fitScreen) {
        this.fitScreen = fitScreen;
    }

    /** Long images (taller than the view's shape) fill the view's width, starting at the top. */
    private void fillWidthIfLong() {
        int sWidth = getSWidth();
        int sHeight = getSHeight();
        // Skips the work while any size is still unknown, and avoids dividing by zero below.
        if (sWidth <= 0 || sHeight <= 0 || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        // Compares aspect ratios. For example, a 1000×5000 image (ratio 5) in a 1080×1920 view
        // (ratio about 1.78) counts as long; an image with the view's shape or wider keeps the
        // fitting scale.
        if ((float) sHeight / sWidth > (float) getHeight() / getWidth()) {
            float scale = (float) getWidth() / sWidth;
            // When filling the width needs more zoom than the current maximum allows, the maximum
            // is raised to twice that scale. The fill-width scale is then not cut down, and the
            // user can still zoom in further.
            if (scale > getMaxScale()) {
                setMaxScale(scale * 2);
            }
            // Continuing the example, scale = 1080/1000 = 1.08 and the centre is at source (500,
            // 1920/1.08/2 ≈ 888.9). Half the view height in source pixels is also 888.9, so the
            // top edge of the view lands on source y 0.
            setScaleAndCenter(scale, new PointF(sWidth / 2f, getHeight() / scale / 2f));
        }
    }

    /** Downloads url and shows it; the listener hears start, completion or failure. */
    public void setImageUrl(String url, OnLoadListener listener) {
        // Stored before the download starts, because both the Glide callbacks and the image events
        // read this field.
        this.loadListener = listener;
        if (listener != null) {
            listener.onLoadStart();
        }
        Glide.with(getContext()).downloadOnly().load(url).into(new CustomTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                // Hands the file over for tiled decoding; completion is reported later by
                // onImageLoaded, not here.
                setImage(ImageSource.uri(Uri.fromFile(resource)));
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (loadListener != null) {
                    loadListener.onLoadFailed();
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
