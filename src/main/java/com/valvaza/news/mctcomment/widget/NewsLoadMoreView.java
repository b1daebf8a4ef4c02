/*
 * Load-more footer for the list adapter library. It picks its layout from a type passed at
 * construction and names the loading, failure and end views inside that layout.
 */
package com.valvaza.news.mctcomment.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.valvaza.newslite.R;

/**
 * 类名：NewsLoadMoreView
 */
public class NewsLoadMoreView extends LoadMoreView {
    private int loadMoreType;

    /**
     *
     * @param loadMoreType 加载更多样式,0：默认样式；1：新闻资源状态加载更多布局；2：图集状态加载更多布局
     */
    public NewsLoadMoreView(int loadMoreType) {
        this.loadMoreType = loadMoreType;
    }

    @Override
    public int getLayoutId() {
        // Type 2 uses the gallery layout; 1, 0 and any other value use the news layout. Both
        // layouts must therefore contain the three view ids below.
        if (loadMoreType == 1) {
            return R.layout.load_more_view_news;
        } else if (loadMoreType == 2) {
            return R.layout.load_more_view_gallery;
        }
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
        // 当没有数据时，不需要隐藏底部加载更多布局
        return false;
    }
}
