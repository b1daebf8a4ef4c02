/*
 * Binds topic picker rows: a bold #title# plus either a heat count or, for the synthetic first
 * row, a create-topic label.
 */
package com.valvaza.news.search.topic

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valvaza.news.mctutils.TextViewUtils
import com.valvaza.news.mvvm.common.data.model.Topic
import com.valvaza.newslite.R

class TopicAdapter : BaseQuickAdapter<Topic, BaseViewHolder>(
    R.layout.item_list_search_topic) {

    override fun convert(helper: BaseViewHolder, item: Topic) {

        item.showHeatValue
        val hotCount: Long = item.showHeatValue ?: 0L
        // Linear search by equality on every bind; only a first row with a negative id gets the
        // create label.
        val pos = data.indexOf(item)
        if (pos == 0 && item.id < 0) {
            helper.setGone(R.id.ll_hot, true)
            helper.setGone(R.id.iv_hot, false)
            helper.setText(R.id.tv_hot_count, R.string.create_topic)
        } else {
            // setGone(id, visible) shows the view when true, so a zero or missing heat value hides
            // both the icon and its container.
            helper.setGone(R.id.iv_hot, hotCount > 0)
            helper.setGone(R.id.ll_hot, hotCount > 0)
            helper.setText(R.id.tv_hot_count, item.showHeatValue.toString())
        }

        helper.setText(R.id.tv_topic_name, "#${item.title}#")
        TextViewUtils.setBoldText(helper.getView(R.id.tv_topic_name), true)

    }

}
