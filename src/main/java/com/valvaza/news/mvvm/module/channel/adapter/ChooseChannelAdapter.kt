/*
 * Lists news channels for multi-choice: toggleSelection flips a channel id in selectedIds and
 * redraws every row, and convert shows the check icon on rows whose channel_id is selected.
 */
package com.valvaza.news.mvvm.module.channel.adapter

import android.view.View
import android.widget.ImageButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valvaza.news.mvvm.module.channel.entity.NewsChannelName
import com.valvaza.newslite.R

class ChooseChannelAdapter : BaseQuickAdapter<NewsChannelName, BaseViewHolder>(R.layout.item_choose_channel) {

    val selectedIds = arrayListOf<Int>()

    /**
     * Flips membership, e.g. [3, 5] becomes [3] for id 5; remove matches the value, not an index.
     */
    fun toggleSelection(id: Int) {
        if (selectedIds.contains(id)) {
            selectedIds.remove(id)
        } else {
            selectedIds.add(id)
        }
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder?, item: NewsChannelName?) {
        if (helper != null && item != null) {
            val image: ImageButton = helper.getView(R.id.ibtn_choose_channel_success)
            // Reset first since rows are recycled and could keep another item's check.
            image.visibility = View.GONE
            if (selectedIds.contains(item.channel_id)) {
                image.visibility = View.VISIBLE
            }
            helper.setText(R.id.tv_channel, item.name)
        }
    }

}
