package com.valvaza.news.mctbase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可监听滚动的 ScrollView
 */
public class ObservableScrollView extends ScrollView {
    public static interface OnScrollChangedListener {
        void onScrollChanged(ObservableScrollView who, int x, int y, int oldx, int oldy);
    }

    /**
     * Only one listener is held. Setting another replaces it, and null stops callbacks.
     */
    private OnScrollChangedListener scrollListener = null;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // Notified after super, on every scroll offset change, including programmatic ones.
        if (scrollListener != null) scrollListener.onScrollChanged(this, x, y, oldx, oldy);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        scrollListener = listener;
    }
}
