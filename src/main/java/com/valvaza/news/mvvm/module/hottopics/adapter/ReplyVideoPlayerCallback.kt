/*
 * Lets a tap on the video player or its thumbnail inside a reply row act as a click on the row's
 * item view.
 */
package com.valvaza.news.mvvm.module.hottopics.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.valvaza.news.mctvideo.widget.AutoPlayNewsVideoJZVideoPlayer

class ReplyVideoPlayerCallback(private val holder: BaseViewHolder) : AutoPlayNewsVideoJZVideoPlayer.PlayerClickListener {
    override fun onPlayerClick() {
        holder.itemView.performClick()

    }

    override fun onThumbClick() {
        holder.itemView.performClick()

    }
}
