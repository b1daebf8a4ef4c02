/*
 * A WebView that decides, touch by touch, whether the views above it may intercept the gesture. It
 * keeps the gesture while the page can still scroll sideways, and releases it once horizontal
 * overscroll has been clamped at an edge. onOverScrolled refreshes clampedX, and each ACTION_DOWN
 * resets it, so onTouchEvent always reads the latest edge state.
 */
package com.valvaza.news.mctbase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class ScrollConflictWebView extends WebView {
    /**
     * True when the most recent overscroll hit a horizontal edge.
     */
    private boolean clampedX = false;

    public ScrollConflictWebView(Context context) {
        super(context);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // Stored so that the next ACTION_MOVE can hand the gesture to the ancestors when the
        // content cannot move further sideways.
        this.clampedX = clampedX;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 多根手指在同一时刻触摸getPointerCount()为2
        if (event.getPointerCount() == 1) {
            // Every branch calls getParent().getParent(), so the view must sit at least two levels
            // deep in a view hierarchy.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A new gesture starts unclamped, so the WebView owns the touch until an
                    // overscroll reports an edge.
                    clampedX = false;
                    // 请求父控件不要拦截事件
                    getParent().getParent().requestDisallowInterceptTouchEvent(true);
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Example: a left swipe on a page already at its right edge sets clampedX, so
                    // the move is released and an ancestor such as a pager can take it.
                    if (!clampedX)
                        getParent().getParent().requestDisallowInterceptTouchEvent(true);
                    else
                        getParent().getParent().requestDisallowInterceptTouchEvent(false);
                    break;

                // Also covers ACTION_UP and ACTION_CANCEL, so the disallow request is cleared when
                // a gesture ends.
                default:
                    // 其他事件也交由父控件或祖宗控件处理
                    getParent().getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
        } else {
            // 双指操作是由当前控件处理
            getParent().getParent().requestDisallowInterceptTouchEvent(true);
        }
        // 返回父类
        return super.onTouchEvent(event);
    }

    public ScrollConflictWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
