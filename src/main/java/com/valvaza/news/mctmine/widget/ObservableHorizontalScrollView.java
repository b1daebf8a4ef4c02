/*
 * onScrollChanged lets HorizontalScrollView update first, then passes the new and old x and y
 * offsets, with the view itself, to the one ScrollViewListener if one is set.
 */
package com.valvaza.news.mctmine.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView that reports its scrolling to a listener.
 */
public class ObservableHorizontalScrollView extends HorizontalScrollView {
    private ScrollViewListener scrollViewListener;

    public ObservableHorizontalScrollView(Context context) {
        super(context);
    }

    public ObservableHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any earlier listener; null turns reporting off.
     */
    public void setScrollViewListener(ScrollViewListener listener) {
        this.scrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }

    /**
     * Receives the current and previous scroll offsets in pixels.
     */
    public interface ScrollViewListener {
        void onScrollChanged(ObservableHorizontalScrollView view, int x, int y, int oldX, int oldY);
    }
}
