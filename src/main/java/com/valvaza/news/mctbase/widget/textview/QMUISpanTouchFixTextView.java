/*
 * Decides per touch whether a ColorClickableSpan sits under the finger and, if so, keeps the whole
 * gesture: it marks the span pressed on down, clears all pressed states on up or cancel, and fires
 * the click on up. Gestures that start off any span fall through to the normal TextView handling,
 * or return false so the parent gets them when needForceEventToParent is set and no click listener
 * exists. touchSpanHit carries the down decision across the later events of the same gesture.
 */
package com.valvaza.news.mctbase.widget.textview;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView whose ColorClickableSpans take the touches on them (showing their pressed state) while
 * touches elsewhere go on to the view and, when asked, to its parent.
 */
public class QMUISpanTouchFixTextView extends AppCompatTextView {
    private boolean needForceEventToParent;
    /**
     * True from a down on a span until the up that clicks or a cancel; while true every event is
     * consumed.
     */
    private boolean touchSpanHit;

    public QMUISpanTouchFixTextView(Context context) {
        this(context, null);
    }

    public QMUISpanTouchFixTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QMUISpanTouchFixTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A transparent highlight hides the selection colour LinkMovementMethod would paint; the
        // span's own pressed colours show instead.
        setHighlightColor(android.graphics.Color.TRANSPARENT);
    }

    /**
     * Lets a touch that hits no span reach the parent (e.g. the list item's click) while the view
     * has no click listener of its own.
     */
    public void setNeedForceEventToParent(boolean needForceEventToParent) {
        this.needForceEventToParent = needForceEventToParent;
        // A view that is neither clickable nor focusable does not claim the touch, so it can reach
        // the parent.
        setFocusable(!needForceEventToParent);
        setClickable(!needForceEventToParent);
        setLongClickable(!needForceEventToParent);
    }

    public void initSpanTouchFix() {
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    private ColorClickableSpan findSpan(Spannable text, MotionEvent event) {
        Layout layout = getLayout();
        if (layout == null) {
            return null;
        }
        // Converts the touch to layout coordinates: minus the total padding, plus the current
        // scroll.
        int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
        int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
        int line = layout.getLineForVertical(y);
        // Without this bound, a tap past the end of a short line would map to its last character
        // and hit a span there.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        ColorClickableSpan[] spans = text.getSpans(offset, offset, ColorClickableSpan.class);
        // With nested spans, only the first one returned is used.
        return spans.length > 0 ? spans[0] : null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!(getText() instanceof Spannable)) {
            // Plain text has no spans, so only the parent-forwarding rule applies.
            return needForceEventToParent && !hasOnClickListeners() ? false : super.onTouchEvent(event);
        }
        Spannable text = (Spannable) getText();
        ColorClickableSpan span = findSpan(text, event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchSpanHit = span != null;
                if (span != null) {
                    span.setPressed(true);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Every span is cleared, not just the one under the finger, because the finger may
                // have moved off the span it pressed.
                for (ColorClickableSpan s : text.getSpans(0, text.length(), ColorClickableSpan.class)) {
                    s.setPressed(false);
                }
                invalidate();
                // The click goes to the span under the finger at release, and only when the
                // gesture began on a span.
                if (touchSpanHit && span != null) {
                    span.onClick(this);
                    touchSpanHit = false;
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                for (ColorClickableSpan s : text.getSpans(0, text.length(), ColorClickableSpan.class)) {
                    s.setPressed(false);
                }
                invalidate();
                touchSpanHit = false;
                break;
            default:
        }
        // Keeps MOVE events of a span gesture away from the TextView's own handling.
        if (touchSpanHit) {
            return true;
        }
        if (needForceEventToParent && !hasOnClickListeners()) {
            return false;
        }
        return super.onTouchEvent(event);
    }
}
