/*
 * Places children left to right and wraps to a new row when the next child, including its
 * horizontal margins, would overflow the content width. onMeasure measures each child and fills
 * rows and rowHeights, and onLayout only reads those lists, so layout depends on a prior measure
 * pass with the same children. Each row is as tall as its tallest child including vertical
 * margins, and children are top-aligned within their row. Children must carry MarginLayoutParams,
 * because both passes cast to that type.
 */
package com.valvaza.news.mctnews.detail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {
    private List<List<View>> rows = new ArrayList<>();
    private List<Integer> rowHeights = new ArrayList<>();

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children inflated from XML get MarginLayoutParams, which the casts in onMeasure and
        // onLayout depend on.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses rows and rowHeights built in onMeasure.
        int top = getPaddingTop();
        int left = getPaddingLeft();
        int rowsCnt = rows.size();

        for (int i = 0; i < rowsCnt; i++) {
            int height = rowHeights.get(i);
            List<View> ch = rows.get(i);
            int cnt = ch.size();

            for (int j = 0; j < cnt; j++) {
                View child = ch.get(j);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int left2 = left + lp.leftMargin;
                int top2 = top + lp.topMargin;
                child.layout(left2, top2, left2 + child.getMeasuredWidth(), top2 + child.getMeasuredHeight());
                // The next child starts right after this child's right margin; margins are the
                // only spacing between children.
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }

            left = getPaddingLeft();
            // Each row advances by its recorded height, not by the height of the child in it.
            top += height;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cleared on every measure pass so that repeated passes do not append duplicate rows for
        // onLayout.
        rows.clear();
        rowHeights.clear();
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int padding = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int padding1 = MeasureSpec.getSize(heightMeasureSpec);
        // Width available to a row's children once horizontal padding is removed.
        int recycleWidth = padding - getPaddingLeft() - getPaddingRight();
        int recycleHeight = padding1 + getPaddingTop() + getPaddingBottom();
        int currentWidth = getPaddingLeft() + getPaddingRight();
        int currentHeight = getPaddingTop() + getPaddingBottom();
        {
            List<View> row = new ArrayList<>();
            int cnt = getChildCount();
            int maxCurrentWidth = recycleWidth;
            int currentRowWidth = 0;
            int currentRowHeight = 0;

            for (int i = 0; i < cnt; i++) {
                View child = this.getChildAt(i);
                // Children are measured against the parent's full specs; their margins are added
                // afterward into childW and childH.
                this.measureChild(child, widthMeasureSpec, heightMeasureSpec);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int childW = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                int childH = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
                int totalWidth = currentRowWidth + childW;
                // The wrapped row's height is recorded as it stood. The new row starts with the
                // wrapping child's height.
                if (totalWidth > recycleWidth) {
                    maxCurrentWidth = Math.max(currentRowWidth, recycleWidth);
                    currentHeight += currentRowHeight;
                    rowHeights.add(currentRowHeight);
                    rows.add(row);
                    row = new ArrayList<>();
                    row.add(child);
                    currentRowWidth = childW;
                    currentRowHeight = childH;
                } else {
                    currentRowHeight = Math.max(currentRowHeight, childH);
                    row.add(child);
                    currentRowWidth = totalWidth;
                }

                // The last child closes the final row. The row's maximum height is added to
                // currentHeight.
                if (i == cnt - 1) {
                    rows.add(row);
                    maxCurrentWidth = Math.max(childW, maxCurrentWidth);
                    currentHeight += currentRowHeight;
                    rowHeights.add(currentRowHeight);
                }
            }
            // When the height is not EXACTLY, the height becomes the sum of the row heights plus
            // vertical padding, because currentHeight started from that padding.
            if (heightMode != MeasureSpec.EXACTLY) {
                recycleHeight = currentHeight;
            }
            recycleWidth = maxCurrentWidth + getPaddingLeft() + getPaddingRight();
        }

        this.setMeasuredDimension(recycleWidth, recycleHeight);
    }
}
