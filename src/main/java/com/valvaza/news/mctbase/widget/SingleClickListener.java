package com.valvaza.news.mctbase.widget;

import android.view.View;

import com.valvaza.news.mctutils.AppUtils;

/**
 * Desc: 可去抖动的OnClickListener
 */
public abstract class SingleClickListener implements View.OnClickListener {

    /**
     * 执行具体的点击事件
     */
    public void onDebouncedClick(View v) {
        onSingleClick(v);
    }

    /**
     * Called through onDebouncedClick for a click that passed the 800 ms guard. Callers override
     * onDebouncedClick or onSingleClick (the names they use).
     */
    public void onSingleClick(View v) {
    }

    @Override
    public void onClick(View v) {
        // Uses the same shared timestamp as OnItemClickListener, but this window is 800 ms from
        // the last accepted click of either listener.
        long currentTime = System.currentTimeMillis();

        // 防多次点击
        if (currentTime - AppUtils.lastClickTime >= 800) {
            // 超过指定时间才执行操作
            AppUtils.lastClickTime = currentTime;
            onDebouncedClick(v);
        }
    }
}
