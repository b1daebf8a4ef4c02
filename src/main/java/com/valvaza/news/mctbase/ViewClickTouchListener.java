/*
 * Turns a touch into a click with pressed feedback. The view dims on down and restores on up or
 * cancel. onViewClick fires on up only if the finger stayed near the view and a second has passed
 * since the last click, which is shared through AppUtils.lastClickTime.
 */
package com.valvaza.news.mctbase;

import android.view.MotionEvent;
import android.view.View;

import com.valvaza.news.mctutils.AppUtils;

public abstract class ViewClickTouchListener implements View.OnTouchListener {
    private float downX;
    private float downY;
    private int viewWidth;
    private int viewHeight;

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                viewWidth = v.getWidth();
                viewHeight = v.getHeight();

                // 立刻设置透明度变化
                v.setAlpha(0.4f);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP: {
                v.setAlpha(1f);

                float upX = event.getX();
                float upY = event.getY();

                // Movement is compared with the view's full width or height, not its bounds.
                // Example: on a 100-pixel-wide view, down at x=10 and up at x=105 is a 95-pixel
                // move, under 100, so it still clicks.
                if (Math.abs(upX - downX) > viewWidth || Math.abs(upY - downY) > viewHeight) {
                    break;
                }

                final long now = System.currentTimeMillis();
                if (now - AppUtils.lastClickTime >= 1000L) {
                    AppUtils.lastClickTime = now;

                    onViewClick(v);
                }
            }
            break;
            case MotionEvent.ACTION_CANCEL:
                v.setAlpha(1f);
                break;
            default:
                break;
        }
        // Returning true consumes every event, so the view's own click handling does not run.
        return true;
    }

    protected abstract void onViewClick(View v);
}
