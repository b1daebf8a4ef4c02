package com.valvaza.news.mctbase;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.valvaza.newslite.R;

/**
 * LoadMoreView used by the video list
 */

public class VideoListLoadMoreView extends LoadMoreView {
    /**
     * Is the load end displayed at the gone state
     *
     * @return Boolean
     */
    @Override
    public boolean isLoadEndGone() {
        // The load-end view stays visible instead of gone.
        return false;
    }

    /**
     * return a layout id
     *
     * @return int
     */
    @Override
    public int getLayoutId() {
        // A separate layout for the video list; it must contain the three view ids returned below.
        return R.layout.view_load_more_video_list;
    }

    /**
     * A substituted loadMore rootView will be used on a loading
     *
     * @return int
     */
    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    /**
     * A substituted loadMore rootView will be used on a load failed case
     *
     * @return int
     */
    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    /**
     * A substituted loadMore rootView will be used on a load end case
     *
     * @return int
     */
    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
