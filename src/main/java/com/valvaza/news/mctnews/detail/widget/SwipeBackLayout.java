/*
 * ViewDragHelper does the dragging: onInterceptTouchEvent and onTouchEvent feed it events, and
 * DragCallback captures only the first inflated child, remembers its start position and lets it
 * move only away from the chosen edge. Every move updates the background through onOffsetChanged.
 * On release the callback either finishes the hosting Activity or settles the child back, and
 * computeScroll keeps that settle animating frame by frame. The edge is read again in every drag
 * callback, so setDragEdge can change it at any time.
 */
package com.valvaza.news.mctnews.detail.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * Holds one content view that can be dragged away from one edge (DragEdge) to close the activity:
 * a drag past a third of the size (or a fling) finishes it, a shorter one springs back. With
 * background change on, the black background fades while the content moves.
 */
public class SwipeBackLayout extends FrameLayout {

    public enum DragEdge {
        LEFT, TOP, RIGHT, BOTTOM
    }

    /**
     * A third of the drag range: e.g. in a view 1200 px high, a release past 400 px finishes.
     */
    private static final float FINISH_FRACTION = 1f / 3;
    /**
     * Fling speed in pixels per second, the unit of ViewDragHelper release velocities.
     */
    private static final int FLING_VELOCITY = 2000;

    private final ViewDragHelper dragHelper;
    private DragEdge dragEdge = DragEdge.TOP;
    private boolean enableBackgroundChange = true;
    private View target;
    /**
     * Child position when the drag was captured; clamping and release offsets are measured from
     * it.
     */
    private int originTop;
    private int originLeft;

    public SwipeBackLayout(@NonNull Context context) {
        this(context, null);
    }

    public SwipeBackLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1f, new DragCallback());
    }

    public void setDragEdge(DragEdge dragEdge) {
        this.dragEdge = dragEdge;
    }

    public void setEnableBackgroundChange(boolean enable) {
        this.enableBackgroundChange = enable;
    }

    private boolean isVertical() {
        return dragEdge == DragEdge.TOP || dragEdge == DragEdge.BOTTOM;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            // Set only here, so a child added later in code is never draggable and tryCaptureView
            // refuses every view.
            target = getChildAt(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            // Repeats each frame while the settleCapturedViewAt animation runs.
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private int dragRange() {
        return isVertical() ? getHeight() : getWidth();
    }

    private void onOffsetChanged(int offset) {
        if (enableBackgroundChange && dragRange() > 0) {
            // e.g. 300 px down in a 1200 px view gives fraction 0.25 and alpha 191; at the full
            // range or beyond the background is fully transparent.
            float fraction = Math.min(1f, Math.abs(offset) / (float) dragRange());
            setBackgroundColor(Color.argb((int) (255 * (1 - fraction)), 0, 0, 0));
        }
    }

    private void finishActivity() {
        Context context = getContext();
        // Unwraps context wrappers, such as themed ones, until an Activity appears; without one
        // nothing is finished.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.finish();
            // No closing animation, since the content has already been dragged part of the way
            // out.
            activity.overridePendingTransition(0, 0);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            if (child != target) {
                return false;
            }
            originTop = child.getTop();
            originLeft = child.getLeft();
            return true;
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            return isVertical() ? getHeight() : 0;
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            return isVertical() ? 0 : getWidth();
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            if (dragEdge == DragEdge.TOP) {
                return Math.max(originTop, top);
            } else if (dragEdge == DragEdge.BOTTOM) {
                return Math.min(originTop, top);
            }
            return originTop;
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            if (dragEdge == DragEdge.LEFT) {
                return Math.max(originLeft, left);
            } else if (dragEdge == DragEdge.RIGHT) {
                return Math.min(originLeft, left);
            }
            return originLeft;
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            onOffsetChanged(isVertical() ? top - originTop : left - originLeft);
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            int offset = isVertical() ? releasedChild.getTop() - originTop : releasedChild.getLeft() - originLeft;
            float velocity = isVertical() ? yvel : xvel;
            // A fling counts only in the allowed drag direction: positive velocity for TOP and
            // LEFT, negative for RIGHT and BOTTOM.
            boolean towardsEdge = dragEdge == DragEdge.TOP || dragEdge == DragEdge.LEFT ? velocity > 0 : velocity < 0;
            // e.g. 1200 px high: a release at 450 px finishes; at 100 px it finishes only with
            // more than 2000 px/s the allowed way, otherwise it springs back.
            boolean finish = Math.abs(offset) > dragRange() * FINISH_FRACTION
                    || (towardsEdge && Math.abs(velocity) > FLING_VELOCITY);
            if (finish) {
                finishActivity();
            } else {
                // Animates back to the captured position; the invalidate starts the computeScroll
                // loop.
                dragHelper.settleCapturedViewAt(originLeft, originTop);
                invalidate();
            }
        }
    }
}
