/*
 * Turns a click on the avatar into a click on the reply container R.id.rlReply, so the whole reply
 * block handles the tap.
 */
package com.valvaza.news.mvvm.module.hottopics.adapter

import android.view.View
import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseViewHolder
import com.valvaza.newslite.R

internal class ReplyAvatarClickListener(private val holder: BaseViewHolder) : View.OnClickListener {

    /**
     * The container is fetched from the holder each time a click arrives.
     */
    override fun onClick(view: View?) {
        (holder.getView<RelativeLayout>(R.id.rlReply)).performClick()
    }
}
