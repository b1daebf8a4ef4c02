/*
 * Overrides both startScroll forms so that every scroll uses the stored duration instead of the
 * one the caller computes.
 */
package com.valvaza.news.mctlife.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * A Scroller whose scrolls all take the set duration, put into a ViewPager to slow its page changes.
 */
public class FixedSpeedScroller extends Scroller {

    /**
     * In milliseconds, 250 until setScrollDuration changes it; a change applies to the next scroll
     * started.
     */
    private int duration = 250;

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setScrollDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
        // The caller's duration is discarded, so the scroll always takes the stored time whatever
        // its distance.
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
