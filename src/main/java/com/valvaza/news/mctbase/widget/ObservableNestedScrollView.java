/*
 * Extends NestedScrollView to forward every scroll position change to one optional listener. The
 * listener receives this view together with the new and previous scroll offsets.
 */
package com.valvaza.news.mctbase.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * desc: 可监听滚动的 NestedScrollView
 */
public class ObservableNestedScrollView extends NestedScrollView {
    /**
     * Receives the view plus the new (x, y) and previous (oldx, oldy) scroll offsets in pixels.
     */
    public static interface OnScrollChangedListener {
        void onScrollChanged2(ObservableNestedScrollView who, int x, int y, int oldx, int oldy);
    }

    /**
     * Only one listener is held: setting another replaces it, and null turns forwarding off.
     */
    private OnScrollChangedListener scrollListener = null;

    public ObservableNestedScrollView(Context context) {
        super(context);
    }

    public ObservableNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ObservableNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The parent runs first so its own scroll handling is complete before the listener sees
        // the change; the listener is called once per change.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollListener != null) scrollListener.onScrollChanged2(this, x, y, oldx, oldy);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        scrollListener = listener;
    }
}
