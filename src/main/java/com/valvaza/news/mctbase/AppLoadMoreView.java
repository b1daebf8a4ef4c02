/*
 * Supplies the footer shown under a list while more pages load, for the chad adapter library. The
 * library picks which of three state views to show by the ids returned here. Each visible*
 * override first lets the library switch views, then writes that state's text resource into the
 * shared layout.
 */
package com.valvaza.news.mctbase;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.valvaza.newslite.R;

public class AppLoadMoreView extends LoadMoreView {

    @Override
    protected void visibleLoadEnd(BaseViewHolder holder, boolean isEmpty) {
        super.visibleLoadEnd(holder, isEmpty);

        // The end and fail states both write into tv_end_state, so one TextView shows either
        // message; subclasses change the wording by overriding getLoadEndText or getLoadFailText.
        holder.setText(R.id.tv_end_state, getLoadEndText());
    }

    @Override
    protected void visibleLoadFail(BaseViewHolder holder, boolean isEmpty) {
        super.visibleLoadFail(holder, isEmpty);

        holder.setText(R.id.tv_end_state, getLoadFailText());
    }

    @Override
    protected void visibleLoading(BaseViewHolder holder, boolean isEmpty) {
        super.visibleLoading(holder, isEmpty);

        holder.setText(R.id.tv_loading_state, getLoadingText());
    }

    protected int getLoadEndText() {
        return R.string.load_more_complete;
    }

    protected int getLoadFailText() {
        return R.string.load_fail_click_retry;
    }

    protected int getLoadingText() {
        // The loading text comes from the adapter library's own resources, not the app's.
        return com.chad.library.R.string.loading;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    /**
     * 加载失败
     */
    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    /**
     * 全部加载完成后布局
     */
    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }

    /**
     * 正在加载中
     */
    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    /**
     * Returning false keeps the end view on screen after the last page loads.
     */
    @Override
    public boolean isLoadEndGone() {
        return false;
    }
}
