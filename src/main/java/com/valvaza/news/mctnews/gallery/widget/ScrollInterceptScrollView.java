/*
 * ScrollView that takes a touch gesture away from its children once the finger has moved
 * vertically by more than the system touch slop. A down event records the raw Y, and each move is
 * compared against that same value. Any move within the slop, and every other action, falls back
 * to ScrollView's own interception.
 */
package com.valvaza.news.mctnews.gallery.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class ScrollInterceptScrollView extends ScrollView {

    private int lastTouchY;
    private int touchSlop;

    public ScrollInterceptScrollView(Context context) {
        this(context, null);
    }

    public ScrollInterceptScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollInterceptScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The touch slop from ViewConfiguration is scaled for this screen, so the threshold is in
        // pixels.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ScrollInterceptScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ev.getRawX();
                // Raw screen coordinates are used, so the distance does not depend on this view's
                // own scroll position.
                lastTouchY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int y = (int) ev.getRawY();
                // 竖直移动超过系统滑动阈值时拦截
                if (Math.abs(y - lastTouchY) > touchSlop) {
                    return true;
                }
            // A move within the slop falls through to here and then reaches
            // super.onInterceptTouchEvent.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
