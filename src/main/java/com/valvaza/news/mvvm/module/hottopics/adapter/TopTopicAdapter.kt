/*
 * Shows top topics as clickable title rows. Only items whose type is 4097 get their title bound
 * and their click registered.
 */
package com.valvaza.news.mvvm.module.hottopics.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valvaza.news.mvvm.common.data.model.Topic
import com.valvaza.newslite.R

class TopTopicAdapter(list: MutableList<Topic>) : BaseMultiItemQuickAdapter<Topic, BaseViewHolder>(list) {
    init {
        // 4097: item type of a topic row
        addItemType(4097, R.layout.view_item_top_topic)
    }

    private fun bindTopic(holder: BaseViewHolder, topic: Topic) {
        holder.setText(R.id.tvTopic, topic.title)
        // Registers the title as a child click view, so taps on it are reported through the
        // adapter's item-child click listener.
        holder.addOnClickListener(R.id.tvTopic)
    }

    override fun convert(helper: BaseViewHolder, item: Topic) {
        when(helper.itemViewType) {
            4097 -> {
                bindTopic(helper, item)
            }
        }
    }
}
