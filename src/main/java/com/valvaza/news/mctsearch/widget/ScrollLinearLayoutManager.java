/*
 * A GridLayoutManager whose vertical scrolling can be switched off at runtime. canScrollVertically
 * combines the flag with the grid's own answer using AND, so turning the flag off blocks vertical
 * scrolling, but turning it on never adds vertical scrolling to a horizontal grid.
 */
package com.valvaza.news.mctsearch.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 可禁止 RecyclerView 纵向滑动的 GridLayoutManager
 */
public class ScrollLinearLayoutManager extends GridLayoutManager {
    //设置是否可以滚动 true可以，false不可以
    private boolean scrollEnabled = true;

    public ScrollLinearLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * 设置是否可以纵向滚动
     */
    public void setScrollEnabled(boolean flag) {
        // The flag starts as true and is read each time RecyclerView calls canScrollVertically.
        this.scrollEnabled = flag;
    }

    /**
     * 是否可以纵向滚动
     */
    @Override
    public boolean canScrollVertically() {
        return scrollEnabled &&super.canScrollVertically();
    }

    public ScrollLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
