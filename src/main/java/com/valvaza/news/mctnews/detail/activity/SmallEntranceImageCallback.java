/*
 * Receives the downloaded entrance bitmap and scales it to fit an 80 dp box. It puts the bitmap in
 * the activity's entrance view, shows the container, and attaches click and close listeners that
 * share this callback. onFailed does nothing.
 */
package com.valvaza.news.mctnews.detail.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.valvaza.news.mctnews.detail.model.MainSmallEntrance;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.ImageLoadUtils;

class SmallEntranceImageCallback extends ImageLoadUtils.ImageLoadCallback {
    final MainActivity activity;
    final MainSmallEntrance entrance;

    SmallEntranceImageCallback(MainActivity mainActivityParam, MainSmallEntrance smallEntranceParam) {
        activity = mainActivityParam;
        entrance = smallEntranceParam;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        int maxHeight = AppUtils.dpToPx(80);
        int maxWidth = AppUtils.dpToPx(80);
        float density = AppUtils.getDensity(activity);
        // The pixel size is the bitmap size multiplied by the screen density.
        int width = (int) (bitmap.getWidth() * density);
        int height = (int) (bitmap.getHeight() * density);
        // With density 2 the box is 160 px. A 60x40 bitmap becomes 120x80, which is strictly under
        // on both sides, so that size is used as is.
        if (maxHeight > height && maxWidth > width) {
            activity.mIvSmallEntrance.setImageBitmap(bitmap);
            ViewGroup.LayoutParams layoutParams = activity.mIvSmallEntrance.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            activity.mIvSmallEntrance.setLayoutParams(layoutParams);
            activity.mIvSmallEntrance.setImageBitmap(bitmap);
        } else {
            // If either side is too large, both sides are scaled by the smaller ratio. Example: at
            // density 2, a 100x50 bitmap becomes 200x100; the ratios are 0.8 and 1.6, so 0.8 gives
            // 160x80.
            double ratio_height = maxHeight * 1.0d / height;
            double ratio_width = maxWidth * 1.0d / width;
            double ratio = Math.min(ratio_height, ratio_width);
            ViewGroup.LayoutParams layoutParams = activity.mIvSmallEntrance.getLayoutParams();
            layoutParams.width = (int) (width * ratio);
            layoutParams.height = (int) (height * ratio);
            activity.mIvSmallEntrance.setLayoutParams(layoutParams);
            activity.mIvSmallEntrance.setImageBitmap(bitmap);
        }
        activity.mRlSmallEntrance.setVisibility(View.VISIBLE);
        activity.mIvSmallEntrance.setOnClickListener(new SmallEntranceClickListener(this));
        activity.mIbtnCloseSmallEntrance.setOnClickListener(new SmallEntranceCloseListener(this));
    }

    @Override
    public void onFailed() {

    }
}
