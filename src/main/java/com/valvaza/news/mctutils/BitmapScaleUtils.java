/*
 * Static bitmap helpers for scaling and for decoding resources.
 */
package com.valvaza.news.mctutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Bitmaps sized for icons.
 */
public class BitmapScaleUtils {

    /** The bitmap scaled to width x height pixels; null stays null. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // A null bitmap or a non-positive size returns the input as it is, so the result may be
        // the same object, or null.
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** Decodes a bitmap resource of the app. */
    public static Bitmap getBitmap(Context context, int resId) {
        // BitmapFactory returns null when the resource can't be decoded as an image.
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }
}
