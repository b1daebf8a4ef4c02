package com.valvaza.news.mvvm.module.hottopics.adapter

import android.view.View
import android.widget.TextView
import com.valvaza.news.mctutils.AppUtils
import com.valvaza.news.mvvm.common.widget.MultiTextView
import com.valvaza.news.mvvm.module.hottopics.entity.TopicListEntity
import com.valvaza.newslite.R

/**
 * Keeps the toggle label and entity.isShowAll in step with the MultiTextView state. The flag is kept
 * on the entity so recycled rows restore it.
 */
class MultiImageTopicExpandCallback(private val textView: TextView, private val entity: TopicListEntity) : MultiTextView.Callback {
    /**
     * No truncation happened, so the toggle is hidden and showAll is cleared.
     */
    override fun onLoss() {
        textView.visibility = View.GONE
        entity.isShowAll = false
        textView.requestLayout()
    }

    /**
     * The label offers to show all text; showAll false records the collapsed state.
     */
    override fun onCollapse() {
        textView.visibility = View.VISIBLE
        textView.text = AppUtils.getString2(R.string.list_item_all_text)
        entity.isShowAll = false
        textView.requestLayout()
    }

    /**
     * The label offers to shrink; showAll true records the expanded state.
     */
    override fun onExpand() {
        textView.visibility = View.VISIBLE
        textView.text = AppUtils.getString2(R.string.to_shrink_hint)
        entity.isShowAll = true
        textView.requestLayout()
    }
}
