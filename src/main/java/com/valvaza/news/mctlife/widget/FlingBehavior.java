/*
 * Gives AppBarLayout's fling its own OverScroller so that a running fling can be stopped as soon
 * as a new nested pre-scroll arrives. Only the two-argument constructor installs it. It does so by
 * writing the scroller, through reflection, into the "mScroller" field two classes above the
 * runtime class. With the no-argument constructor the scroller stays null, and the abort step is
 * skipped.
 */
package com.valvaza.news.mctlife.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.socks.library.KLog;

import java.lang.reflect.Field;

public class FlingBehavior extends AppBarLayout.Behavior {
    private OverScroller scroller;

    public FlingBehavior() {
    }

    private void initScroller(Context context) {
        if (scroller != null) {
            return;
        }
        this.scroller = new OverScroller(context);
        try {
            // If the field lookup or the write fails, the error is only logged. The local scroller
            // is then still non-null but is not the one that drives the fling.
            Field superClassField = getClass().getSuperclass().getSuperclass().getDeclaredField("mScroller");
            superClassField.setAccessible(true);
            superClassField.set(this, this.scroller);
        } catch (Exception e) {
            KLog.e(e);
        }
    }

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller(context);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int dx, int dy,
                                  int[] consumed, int type) {
        // computeScrollOffset() returns true while an animation is still running. Aborting it here
        // stops the fling so that it does not fight the new scroll.
        if (scroller != null && scroller.computeScrollOffset()) {
            //停止滚动
            scroller.abortAnimation();
        }
        // A non-touch (fling-driven) nested scroll is stopped once the offset is back at zero. The
        // non-touch scroll therefore ends when the offset returns to zero.
        if (type == ViewCompat.TYPE_NON_TOUCH && getTopAndBottomOffset() == 0) {
            ViewCompat.stopNestedScroll(target, type);
        }
        super.onNestedPreScroll(coordinatorLayout, abl, target, dx, dy, consumed, type);
    }

}
