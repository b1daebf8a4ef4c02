package com.valvaza.news.mctbase.widget;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvaza.news.mctutils.AppUtils;

/**
 * Desc: 可去抖动的OnItemClickListener
 */
public abstract class OnItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    /**
     * 执行具体的点击事件
     */
    public void onDebouncedItemClick(BaseQuickAdapter adapter, View view, int position) {
        onItemClicked(adapter, view, position);
    }

    /**
     * The other name callers override for a click that passed the 1000 ms guard. Override
     * onDebouncedItemClick or this one (overriding onItemClick itself skips the guard).
     */
    public void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        long currentTime = System.currentTimeMillis();

        // lastClickTime is one static value shared with SingleClickListener. Any accepted click
        // blocks both listeners for 1000 ms, and a dropped click does not restart the timer.
        if (currentTime - AppUtils.lastClickTime >= 1000) {
            //超过指定时间才执行操作
            AppUtils.lastClickTime = currentTime;
            onDebouncedItemClick(adapter, view, position);
        }
    }
}
