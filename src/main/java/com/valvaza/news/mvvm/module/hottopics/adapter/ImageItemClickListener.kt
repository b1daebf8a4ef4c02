/*
 * Forwards a child view click to the row's item view through performClick, reusing its handling.
 */
package com.valvaza.news.mvvm.module.hottopics.adapter

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder

internal class ImageItemClickListener(private val holder: BaseViewHolder) : View.OnClickListener {
    override fun onClick(view: View?) {
        holder.itemView.performClick()
    }
}
