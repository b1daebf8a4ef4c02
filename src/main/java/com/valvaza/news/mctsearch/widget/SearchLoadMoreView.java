/*
 * Reuses the news footer layout, so every id returned below must exist in load_more_view_news; the
 * base class switches among those three views by load state.
 */
package com.valvaza.news.mctsearch.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.valvaza.newslite.R;

/**
 * Load-more footer of the search result lists: the news load-more layout, kept visible when the
 * list has reached its end.
 */
public class SearchLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.load_more_view_news;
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

    @Override
    public boolean isLoadEndGone() {
        return false;
    }
}
