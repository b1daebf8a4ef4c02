package com.valvaza.news.mctbase;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.valvaza.newslite.R;

/**
 * 一个自定义的 LoadMoreView
 */

public class DataLoadMoreView extends LoadMoreView {
    /**
     * 是否应该在加载结束时间后显示 gone
     *
     * @return true ： 是隐藏，false : 是不隐藏
     */
    @Override
    public boolean isLoadEndGone() {
        // The load-end view stays shown instead of gone when no more data remains.
        return false;
    }

    /**
     * 布局的Id
     *
     * @return int
     */
    @Override
    public int getLayoutId() {
        return R.layout.view_data_load_more;
    }

    /**
     * loading rootView
     *
     * @return int
     */
    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    /**
     * load fail view
     *
     * @return int
     */
    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    /**
     * load end layout view
     *
     * @return int
     */
    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
