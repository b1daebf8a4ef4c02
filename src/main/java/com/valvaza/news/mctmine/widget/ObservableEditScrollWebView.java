/*
 * The platform's onScrollChanged is forwarded, after the WebView's own handling, to one
 * replaceable listener. refreshContent forces a new measure and draw, for callers that have
 * changed the page content by script.
 */
package com.valvaza.news.mctmine.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView of the article editor that reports its scrolling, and can be asked to lay itself out again
 * once script has changed the content.
 */
public class ObservableEditScrollWebView extends WebView {
    private OnScrollChangedListener onScrollChangedListener;

    public ObservableEditScrollWebView(Context context) {
        super(context);
    }

    public ObservableEditScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only one listener is kept; a new one replaces the old, and null stops reporting.
     */
    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.onScrollChangedListener = listener;
    }

    /** Measures and draws again, so the scroll range follows the injected content. */
    public void refreshContent() {
        requestLayout();
        invalidate();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedListener != null) {
            // Passes this view along, so one listener can tell several views apart.
            onScrollChangedListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(ObservableEditScrollWebView webView, int l, int t, int oldl, int oldt);
    }
}
