/*
 * Binds each hot-topic ranking row. The first three rows show a rank image, and every later row
 * shows its 1-based rank number as text. Each row also shows the topic title and its heat value.
 */
package com.valvaza.news.mvvm.module.hottopics.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valvaza.news.mvvm.common.data.model.Topic
import com.valvaza.newslite.R

class HotTopicRankAdapter: BaseQuickAdapter<Topic, BaseViewHolder>(R.layout.item_hot_topic_rank) {
    override fun convert(holder: BaseViewHolder?, topic: Topic?) {
        holder ?: return
        topic ?: return
        val ivRankTop = holder.getView<ImageView>(R.id.iv_rank_top)
        val tvRankIndex = holder.getView<TextView>(R.id.tv_rank_index)
        // Both rank views are hidden first because holders are recycled. A row reused from a
        // top-three slot must not keep its image, so the when below turns on only the view that
        // this position needs.
        ivRankTop.visibility = View.GONE
        tvRankIndex.visibility = View.GONE
        when(holder.layoutPosition) {
            0 -> {
                ivRankTop.visibility = View.VISIBLE
                ivRankTop.setImageResource(R.drawable.ic_rank_01)
            }
            1 -> {
                ivRankTop.visibility = View.VISIBLE
                ivRankTop.setImageResource(R.drawable.ic_rank_02)
            }
            2 -> {
                ivRankTop.visibility = View.VISIBLE
                ivRankTop.setImageResource(R.drawable.ic_rank_03)
            }
            else -> {
                tvRankIndex.visibility = View.VISIBLE
                // The position is zero-based, so position 3 shows "4", position 9 shows "10", and
                // so on.
                tvRankIndex.text = (holder.layoutPosition + 1).toString()
            }
        }
        holder.setText(R.id.tv_rank_topic, topic.title)
        holder.setText(R.id.tv_hot_topic_count, topic.showHeatValue.toString())
    }
}
