/*
 * A text view whose reported focus can be forced on by setIsFoucus(true). Its real focus still
 * counts, so the flag can only add focus, never take it away.
 */
package com.valvaza.news.mctrelease.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that can claim focus, so that its marquee runs without it holding the real focus.
 */
public class FocusTextView extends AppCompatTextView {

    private boolean isFocus;

    public FocusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsFoucus(boolean isFocus) {
        this.isFocus = isFocus;
    }

    @Override
    public boolean isFocused() {
        return isFocus || super.isFocused();
    }
}
