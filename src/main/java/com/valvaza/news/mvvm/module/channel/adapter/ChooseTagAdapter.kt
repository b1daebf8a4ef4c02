/*
 * Works like the channel multi-choice list but over user tags keyed by tagId; setTagsWithSelection
 * seeds selectedIds from each tag's isSelect flag before setting the data, so the first binding
 * already shows the checks.
 */
package com.valvaza.news.mvvm.module.channel.adapter

import android.view.View
import android.widget.ImageButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valvaza.news.mvvm.common.data.model.UserTag
import com.valvaza.newslite.R

class ChooseTagAdapter : BaseQuickAdapter<UserTag, BaseViewHolder>(R.layout.item_choose_tag) {

    val selectedIds = arrayListOf<Int>()

    /**
     * remove matches the id as a value, not an index; the full redraw updates every check icon.
     */
    fun toggleSelection(id: Int) {
        if (selectedIds.contains(id)) {
            selectedIds.remove(id)
        } else {
            selectedIds.add(id)
        }
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder?, item: UserTag?) {
        if (helper != null && item != null) {
            val image: ImageButton = helper.getView(R.id.ibtn_choose_tag_success)
            // Hidden first so a recycled row keeps no earlier item's check.
            image.visibility = View.GONE
            if (selectedIds.contains(item.tagId)) {
                image.visibility = View.VISIBLE
            }
            helper.setText(R.id.tv_tag, item.tagName)
        }
    }

    fun setTagsWithSelection(list: List<UserTag>) {
        list.forEach {
            if (it.isSelect) {
                selectedIds.add(it.tagId)
            }
        }
        setNewData(list)
    }
}
