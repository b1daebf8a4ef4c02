/*
 * ScrollView that reports vertical scroll moves to one optional listener.
 */
package com.valvaza.news.mctmine.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

    private ScrollListener scrollListener;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The parent update runs first. Only the new and old vertical offsets are passed on; the
        // horizontal values are dropped, and nothing is sent while no listener is set.
        super.onScrollChanged(l, t, oldl, oldt);

        if (scrollListener != null) {
            scrollListener.onScrollPositionChanged(t, oldt);
        }
    }

    public void setOnScrollListener(ScrollListener scrollListener) {
        // Replaces the previous listener; null stops the callbacks.
        this.scrollListener = scrollListener;
    }

    public interface ScrollListener{
        void onScrollPositionChanged(int curY, int lastY);
    }
}
