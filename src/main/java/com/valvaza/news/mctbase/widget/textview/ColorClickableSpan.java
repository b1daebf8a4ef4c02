/*
 * Span that picks its colours from a pressed flag the touching view flips.
 */
package com.valvaza.news.mctbase.widget.textview;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Clickable span with its own text and background colours for the normal and the pressed state;
 * QMUISpanTouchFixTextView sets the pressed state while the span is touched.
 */
public abstract class ColorClickableSpan extends ClickableSpan {
    private final int normalTextColor;
    private final int pressedTextColor;
    private final int normalBackgroundColor;
    private final int pressedBackgroundColor;
    /**
     * Mutable per span instance; updateDrawState reads it on every redraw, so the view must
     * invalidate after changing it.
     */
    private boolean pressed;

    public ColorClickableSpan(int normalTextColor, int pressedTextColor, int normalBackgroundColor, int pressedBackgroundColor) {
        this.normalTextColor = normalTextColor;
        this.pressedTextColor = pressedTextColor;
        this.normalBackgroundColor = normalBackgroundColor;
        this.pressedBackgroundColor = pressedBackgroundColor;
    }

    public abstract void onSpanClick(View widget);

    @Override
    public void onClick(View widget) {
        // A click arriving after the view left the window is dropped without calling onSpanClick.
        if (widget.isAttachedToWindow()) {
            onSpanClick(widget);
        }
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    public boolean isPressed() {
        return pressed;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(pressed ? pressedTextColor : normalTextColor);
        // The background colour follows the pressed state too, so the pressed look covers the
        // whole span area, not only the text.
        ds.bgColor = pressed ? pressedBackgroundColor : normalBackgroundColor;
        // The default ClickableSpan underline is always removed.
        ds.setUnderlineText(false);
    }
}
