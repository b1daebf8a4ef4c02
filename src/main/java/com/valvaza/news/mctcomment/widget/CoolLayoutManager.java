/*
 * Replaces RecyclerView's vertical scrollbar math with a scale of 100 units per item, a fixed
 * 300-unit thumb, and a range of at least 400, so the thumb size doesn't vary with item heights.
 */
package com.valvaza.news.mctcomment.widget;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CoolLayoutManager extends LinearLayoutManager {

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        if (getChildCount() > 0) {
            return 300;
        } else {
            return 0;
        }
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        if (getChildCount() <= 0) {
            return 0;
        }
        // When the last item is fully visible, the offset is pinned to (count - 1) * 100, which is
        // the end of the range for 5 or more items.
        if (findLastCompletelyVisibleItemPosition() == (getItemCount() - 1)) {
            return (Math.max(((getItemCount() - 1) * 100), 0));
        }
        int position = findFirstVisibleItemPosition();
        if (position == RecyclerView.NO_POSITION) {
            return 0;
        }

        View firstVisibleChild = findViewByPosition(position);
        if (firstVisibleChild == null) {
            return 0;
        }

        int top = getDecoratedTop(firstVisibleChild);
        int measuredHeight = getDecoratedMeasuredHeight(firstVisibleChild);
        int p = 0;
        if (measuredHeight > 0) {
            // Adds the percent of the first child that has scrolled off the top. For example, top
            // -45 on a 150 px child at position 3 gives 30, so the offset is 330. A zero percent
            // past position 0 gives position * 100 - 1, such as 299.
            p = Math.abs(top * 100 / measuredHeight);
        }
        if (p == 0 && position > 0) {
            return ((position * 100) - 1);
        } else {
            return (position * 100 + p);
        }
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return (Math.max(((Math.max(getItemCount(), 5) - 1) * 100), 0));
    }

    /**
     * Passes a null context to LinearLayoutManager, which keeps its default vertical orientation.
     */
    protected CoolLayoutManager() {
        super(null);
    }
}
