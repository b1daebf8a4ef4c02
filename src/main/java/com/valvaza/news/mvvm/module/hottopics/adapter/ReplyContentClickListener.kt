/*
 * Forwards a click on the attached view to the reply container R.id.rlReply, making this area
 * behave like the rest of the reply block.
 */
package com.valvaza.news.mvvm.module.hottopics.adapter

import android.view.View
import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseViewHolder
import com.valvaza.newslite.R

internal class ReplyContentClickListener(private val holder: BaseViewHolder) : View.OnClickListener {
    override fun onClick(view: View?) {
        (holder.getView<RelativeLayout>(R.id.rlReply)).performClick()
    }
}
