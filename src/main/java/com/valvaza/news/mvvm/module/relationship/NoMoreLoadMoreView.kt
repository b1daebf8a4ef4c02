/*
 * A load-more footer that shows the no-more-data string once the list has ended.
 */
package com.valvaza.news.mvvm.module.relationship

import com.valvaza.news.mctbase.AppLoadMoreView
import com.valvaza.newslite.R

/**
 * 描述：定义加载更多样式
 */

class NoMoreLoadMoreView : AppLoadMoreView() {
    override fun getLoadEndText(): Int {
        return R.string.no_more_data_yet
    }
}
