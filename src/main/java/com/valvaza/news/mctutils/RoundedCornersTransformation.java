package com.valvaza.news.mctutils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Draws the image with rounded corners
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    /**
     * Corner radius in pixels, held per instance. The empty cache
     * key also means different radii share cached results.
     */
    private final float radius;

    /**
     *
     * @param dp Corner radius in dp, default is 4dp
     */
    public RoundedCornersTransformation(int dp) {
        super();
        // Converts dp to pixels with the system density, e.g. 4 dp at density 3.0 gives 12 px.
        radius = dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public RoundedCornersTransformation(){
        this(4);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return roundBitmap(pool, toTransform);
    }

    private Bitmap roundBitmap(BitmapPool pool, Bitmap bitmap) {
        if (bitmap == null) return null;
        // A recycled bitmap may still hold old pixels; pool.get hands back a cleared one, which
        // matters since drawRoundRect leaves the corners untouched.
        Bitmap result = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

}
