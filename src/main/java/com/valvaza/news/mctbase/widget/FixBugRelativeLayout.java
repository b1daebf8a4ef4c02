/*
 * Wraps RelativeLayout's layout pass in a catch-all. An exception thrown while positioning
 * children is logged through KLog instead of leaving onLayout.
 */
package com.valvaza.news.mctbase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.socks.library.KLog;

/**
 * 解决RelativeLayout面对ViewGroup改变时越界的问题
 */

public class FixBugRelativeLayout extends RelativeLayout {
    public FixBugRelativeLayout(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Any Exception subtype is caught here, not only index errors. Errors are not Exceptions
        // and still propagate, and a caught failure can leave some children already laid out and
        // others not.
        try {
            super.onLayout(changed, left, top, right, bottom);
        } catch (Exception e) {
            KLog.e(e);
        }
    }

    public FixBugRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixBugRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
