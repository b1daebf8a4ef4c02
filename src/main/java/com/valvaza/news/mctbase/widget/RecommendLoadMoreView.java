/*
 * Supplies a load-more footer for a BaseQuickAdapter list: one layout plus the ids of its loading,
 * load-failed and load-end views, which the base LoadMoreView shows or hides by load state.
 */
package com.valvaza.news.mctbase.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.valvaza.newslite.R;

/**
 * Desc: 推荐视频列表的加载更多view
 */
public class RecommendLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more_recommend_video;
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
     * Returning false keeps the end-of-list view visible once loading has ended, rather than
     * hiding it.
     */
    @Override
    public boolean isLoadEndGone() {
        return false;
    }
}
