/*
 * Supplies the adapter library's load-more footer with a custom layout and the ids of the loading,
 * load-failed and load-ended views inside it, so the topic ranking list can show each footer
 * state.
 */
package com.valvaza.news.mvvm.module.hottopics.widget

import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.valvaza.newslite.R

class TopicRankLoadMoreView : LoadMoreView() {
    override fun getLayoutId(): Int {
        return R.layout.view_topic_rank_load_more
    }

    override fun getLoadingViewId(): Int {
        return R.id.load_more_loading_view
    }

    override fun getLoadFailViewId(): Int {
        return R.id.load_more_load_fail_view
    }

    override fun getLoadEndViewId(): Int {
        return R.id.load_more_load_end_view
    }
}
