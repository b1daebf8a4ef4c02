/*
 * Draws 28 index labels in equal slots down the view and maps a touch's y position to a slot. Each
 * time the slot under the finger changes, it highlights that slot and notifies the listener.
 * Lifting or cancelling the touch clears the highlight.
 */
package com.valvaza.news.mctlogin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical bar of index letters ("☆", A to Z, "#") beside the country list; touching or dragging
 * over it reports the letter under the finger.
 */
public class WaveSideBarView extends View {
    private static final String[] LETTERS = {"☆", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSelectIndexItemListener listener;
    /**
     * -1 means no slot is highlighted; onDraw colours the selected slot blue and all others dark
     * grey.
     */
    private int selected = -1;

    public WaveSideBarView(Context context) {
        this(context, null);
    }

    public WaveSideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == selected ? Color.BLUE : Color.DKGRAY);
            // Placing the baseline at three quarters of each slot keeps the text inside its slot,
            // e.g. a height of 560 gives 20 px slots and A's baseline at 35.
            canvas.drawText(LETTERS[i], getWidth() / 2f, itemHeight * (i + 0.75f), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Scales y into a slot and clamps it, so drags above or below the view pick the first or
        // last label. For example, y 100 on a 560 px view gives 5, which is "E".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index != selected) {
                    selected = index;
                    if (listener != null) {
                        listener.onSelectIndexItem(LETTERS[index]);
                    }
                    invalidate();
                }
                // Returning true on down claims the gesture, so the move events that follow arrive
                // here.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                selected = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(String letter);
    }
}
