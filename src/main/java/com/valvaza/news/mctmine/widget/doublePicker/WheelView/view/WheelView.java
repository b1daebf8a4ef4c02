/*
 * The shown position is initPosition plus the pixel offset totalScrollY; measuring, drawing,
 * getCurrentItem and smoothScroll all derive rows from these two and the item height. Dragging
 * adds finger movement to the offset, scrollBy repeats a WheelInertiaTask with a fling velocity on
 * one background thread, and release calls smoothScroll, which rounds to whole items and sends the
 * WheelScrollHandler a message. onItemSelected passes getCurrentItem to the callback. setItems and
 * setCurrentItem stop any inertia and clear the offset.
 */
package com.valvaza.news.mctmine.widget.doublePicker.WheelView.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.valvaza.news.mctmine.widget.doublePicker.gesture.WheelFlingListener;
import com.valvaza.news.mctmine.widget.doublePicker.gesture.WheelScrollCallback;
import com.valvaza.news.mctmine.widget.doublePicker.scroll.WheelInertiaTask;
import com.valvaza.news.mctmine.widget.doublePicker.scroll.WheelScrollHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Wheel of text items of the double picker: five rows shown, the middle one selected. Dragging moves
 * it, a fling runs WheelInertiaTask on a timer, and it always settles on a whole item, then tells
 * the listener.
 */
public class WheelView extends View {

    public enum ScrollState {
        CLICK, FLING, DRAG
    }

    private static final int VISIBLE_ITEMS = 5;
    /**
     * Row height is twice the text height: 20 px of text gives 40 px rows.
     */
    private static final float LINE_SPACING = 2.0f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final WheelScrollHandler handler = new WheelScrollHandler(this);
    private final GestureDetector gestureDetector;
    /**
     * Not final because detaching shuts it down and attaching must make a new one; a shut-down
     * executor rejects new tasks.
     */
    private ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> future;

    private List<?> items = new ArrayList<>();
    private boolean loop = true;
    private int maxTextHeight;
    /**
     * Pixels scrolled from initPosition; positive means later items. It may pass the list ends
     * during a drag until smoothScroll clamps it.
     */
    private int totalScrollY;
    private int initPosition;
    private float lastY;
    private WheelScrollCallback onItemSelectedListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        maxTextHeight = (int) Math.ceil(metrics.descent - metrics.ascent);
        gestureDetector = new GestureDetector(context, new WheelFlingListener(this));
        gestureDetector.setIsLongpressEnabled(false);
    }

    public void setItems(List<?> items) {
        // A null list becomes empty, so counting and drawing never see null; the wheel then
        // restarts at item 0.
        this.items = items != null ? items : new ArrayList<>();
        setCurrentItem(0);
    }

    public List<?> getItems() {
        return items;
    }

    public int getItemsCount() {
        return items.size();
    }

    public void setCyclic(boolean cyclic) {
        this.loop = cyclic;
    }

    public boolean isLoop() {
        return loop;
    }

    public void setMaxTextHeight(int maxTextHeight) {
        // Non-positive values are ignored, so the item height never drops to 0 or below.
        if (maxTextHeight > 0) {
            this.maxTextHeight = maxTextHeight;
            requestLayout();
        }
    }

    public float getItemHeight() {
        return maxTextHeight * LINE_SPACING;
    }

    public void setCurrentItem(int position) {
        cancelFuture();
        // The position is not checked here; getCurrentItem wraps or clamps it, and onDraw wraps or
        // skips rows.
        initPosition = position;
        totalScrollY = 0;
        invalidate();
    }

    /** The item in the middle row. */
    public int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        // e.g. initPosition 3, totalScrollY 100, item height 40: round(2.5) = 3 gives index 6;
        // with 5 items that is 1 when cyclic and 4 otherwise.
        int index = initPosition + Math.round(totalScrollY / getItemHeight());
        if (loop) {
            return ((index % count) + count) % count;
        }
        return Math.max(0, Math.min(count - 1, index));
    }

    public int getTotalScrollY() {
        return totalScrollY;
    }

    public void setTotalScrollY(int totalScrollY) {
        this.totalScrollY = totalScrollY;
    }

    public int getInitPosition() {
        return initPosition;
    }

    @Override
    public WheelScrollHandler getHandler() {
        return handler;
    }

    public void setOnItemSelectedListener(WheelScrollCallback listener) {
        this.onItemSelectedListener = listener;
    }

    /** Starts the inertia of a fling with the given vertical velocity. */
    public void scrollBy(float velocityY) {
        cancelFuture();
        // Runs the task at once and again 5 ms after each run ends, on the executor thread rather
        // than the UI thread; an earlier fling is cancelled first so two tasks never move the
        // wheel together.
        future = executor.scheduleWithFixedDelay(new WheelInertiaTask(this, velocityY), 0, 5, TimeUnit.MILLISECONDS);
    }

    public void cancelFuture() {
        if (future != null && !future.isCancelled()) {
            future.cancel(true);
            future = null;
        }
    }

    /** Settles on the nearest whole item (inside the list when not cyclic) and reports it. */
    public void smoothScroll(ScrollState state) {
        cancelFuture();
        int count = getItemsCount();
        float itemHeight = getItemHeight();
        int steps = Math.round(totalScrollY / itemHeight);
        if (!loop && count > 0) {
            // e.g. initPosition 2, 5 items, 4 steps: the steps are clamped to 2, so the wheel
            // settles on item 4, the last one.
            steps = Math.max(-initPosition, Math.min(count - 1 - initPosition, steps));
        }
        totalScrollY = (int) (steps * itemHeight);
        invalidate();
        handler.sendEmptyMessage(3000);
    }

    public void onItemSelected() {
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onOffsetChanged(getCurrentItem());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelFuture();
        executor.shutdownNow();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for exactly five rows; resolveSize lets an exact or smaller parent height win, and
        // the width is whatever the parent offers.
        int height = (int) (getItemHeight() * VISIBLE_ITEMS);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        float itemHeight = getItemHeight();
        // Floor rather than round keeps offset in [0, item height): e.g. totalScrollY -50 with 40
        // px rows gives steps -2 and offset 30.
        int steps = (int) Math.floor(totalScrollY / itemHeight);
        float offset = totalScrollY - steps * itemHeight;
        float centerY = getHeight() / 2f;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float baseline = -(metrics.ascent + metrics.descent) / 2f;
        // Rows -3 to 3: one beyond each end of the five visible rows, so partly scrolled rows fill
        // the edges.
        for (int row = -VISIBLE_ITEMS / 2 - 1; row <= VISIBLE_ITEMS / 2 + 1; row++) {
            int index = initPosition + steps + row;
            if (loop) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + row * itemHeight - offset;
            // Only the row within half an item of the centre is drawn black, between the two
            // divider lines.
            paint.setColor(Math.abs(y - centerY) < itemHeight / 2 ? Color.BLACK : Color.GRAY);
            canvas.drawText(String.valueOf(items.get(index)), getWidth() / 2f, y + baseline, paint);
        }
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the gesture detector handles the event, the drag code below is skipped for it.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up raises the offset: lastY 500 to a raw Y of 480 adds 20 px.
                totalScrollY += (int) (lastY - event.getRawY());
                lastY = event.getRawY();
                invalidate();
                break;
            default:
                // Every other action, including up and cancel, settles the wheel.
                smoothScroll(ScrollState.DRAG);
                break;
        }
        return true;
    }
}
