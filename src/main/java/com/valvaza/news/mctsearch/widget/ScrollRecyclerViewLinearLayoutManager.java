/*
 * A LinearLayoutManager whose vertical scrolling depends on scrollEnabled as well as its own
 * orientation check. The flag starts true and nothing in this class assigns it, so vertical
 * scrolling follows LinearLayoutManager's normal behaviour.
 */
package com.valvaza.news.mctsearch.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 可禁止 RecyclerView 纵向滑动的 LinearLayoutManager
 */
public class ScrollRecyclerViewLinearLayoutManager extends LinearLayoutManager {
    //设置是否可以滚动 true可以，false不可以
    private boolean scrollEnabled = true;

    public ScrollRecyclerViewLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * 是否可以纵向滚动
     */
    @Override
    public boolean canScrollVertically() {
        // Both conditions must hold, so a horizontal layout stays non-scrollable vertically
        // whatever the flag is.
        return scrollEnabled && super.canScrollVertically();
    }

    public ScrollRecyclerViewLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
