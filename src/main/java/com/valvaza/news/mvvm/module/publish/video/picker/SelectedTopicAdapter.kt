/*
 * Lists the topics the user has picked, each shown as #title# within maxWidth, with a delete icon
 * that reports clicks through the child-click listener. containsTopic checks for duplicates by
 * comparing topic ids one by one.
 */
package com.valvaza.news.mvvm.module.publish.video.picker

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valvaza.news.mvvm.common.data.model.Topic
import com.valvaza.newslite.R

class SelectedTopicAdapter(private val maxWidth: Int, list: MutableList<Topic>)
    : BaseQuickAdapter<Topic, BaseViewHolder>(R.layout.item_list_add_topic, list) {

    override fun convert(helper: BaseViewHolder, item: Topic) {
        val tv: TextView = helper.getView(R.id.tv_topic_title)
        tv.maxWidth = maxWidth
        helper.addOnClickListener(R.id.iv_delete)
                .setText(R.id.tv_topic_title, "#${item.title}#")
    }

    fun containsTopic(topic: Topic): Boolean {
        data.forEach {
            if (it.id == topic.id) {
                return true
            }
        }
        return false
    }
}
