/*
 * Supplies the load-more footer for the adapter library's list paging: the
 * view_load_more_notification layout, plus the ids of its loading, failed and ended child views,
 * which the adapter switches between according to load state.
 */
package com.valvaza.news.mctmine.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.valvaza.newslite.R;

public class LoadMoreNotificationView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more_notification;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }

    /**
     * 加载结束后仍显示结束视图
     */
    @Override
    public boolean isLoadEndGone() {
        return false;
    }
}
