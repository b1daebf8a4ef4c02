/*
 * Guards ViewPager's layout pass so an exception thrown while laying out pages is logged and
 * dropped instead of escaping onLayout.
 */
package com.valvaza.news.mctbase.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.socks.library.KLog;

/**
 * 解决ViewPage面对ViewGroup改变时越界的问题
 */

public class FixBugViewPager extends ViewPager {
    public FixBugViewPager(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Only onLayout is wrapped; measuring, scrolling and touch handling behave exactly as in
        // ViewPager, and Errors still propagate.
        try {
            super.onLayout(changed, left, top, right, bottom);
        } catch (Exception e) {
            KLog.e(e);
        }
    }

    public FixBugViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
