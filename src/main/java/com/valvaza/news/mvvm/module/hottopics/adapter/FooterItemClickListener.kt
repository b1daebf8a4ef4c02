/*
 * Forwards a click on the attached view to the row's item view, reusing its click handling.
 */
package com.valvaza.news.mvvm.module.hottopics.adapter

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder

internal class FooterItemClickListener(private val holder: BaseViewHolder) : View.OnClickListener {
    override fun onClick(view: View?) {
        holder.itemView.performClick()
    }
}
