/*
 * Both touch entry points wrap the parent's ViewDragHelper handling and swallow
 * IllegalArgumentException, so a bad multi-touch event drops only that event instead of crashing.
 */
package com.valvaza.news.mctnews.detail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

/**
 * SwipeBackLayout around a ViewPager of zoomable pictures: multi-touch zoom can make the drag
 * helper see a pointer index that is gone ("pointerIndex out of range"); such events are ignored.
 */
public class ViewPagerFixSwipeBackLayout extends SwipeBackLayout {

    public ViewPagerFixSwipeBackLayout(@NonNull Context context) {
        super(context);
    }

    public ViewPagerFixSwipeBackLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Not intercepting leaves the event to the child pager.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            return super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            // Reports this one event as unhandled; the next one goes through the helper again.
            return false;
        }
    }
}
