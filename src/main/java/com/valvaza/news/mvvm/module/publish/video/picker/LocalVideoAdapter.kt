/*
 * Shows a grid of local videos and lets the user pick at most one of them. selectedPosition holds
 * the chosen index, or -1 when nothing is chosen, and each item's isChoose flag is kept in step
 * with it. chooseItem updates both and sends the "refresh" payload. The payload-aware
 * onBindViewHolder then redraws only the check mark instead of running the full convert path, so
 * the thumbnail is not loaded again.
 */
package com.valvaza.news.mvvm.module.publish.video.picker

import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.jzvd.JZUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valvaza.news.ValvazaApplication
import com.valvaza.news.mvvm.common.data.model.LocalVideo
import com.valvaza.newslite.R
import java.io.File

class LocalVideoAdapter(private val itemHeight: Int, videos: MutableList<LocalVideo>)
    : BaseQuickAdapter<LocalVideo, BaseViewHolder>(R.layout.item_list_local_video, videos) {

    private var selectedPosition = -1

    /**
     * Returns false when the position is already selected, so tapping a chosen item again leaves
     * it chosen. Otherwise it clears the old choice and marks the new one. For example, with
     * selectedPosition 2, chooseItem(5) unchecks item 2 and checks item 5, and item 5 becomes
     * selectedPosition.
     */
    fun chooseItem(position: Int): Boolean {
        if (selectedPosition == position) {//相同，不做处理
            return false
        }

        if (selectedPosition >= 0) {// 之前有勾选的项，先取消勾选
            data[selectedPosition].isChoose = false
            notifyItemChanged(selectedPosition, "refresh")
        }

        val video: LocalVideo = data[position] ?: return true
        // The equal-position case has already returned, so this sets isChoose to true and
        // selectedPosition becomes position.
        video.isChoose = selectedPosition != position
        selectedPosition = if (video.isChoose) position else -1
        notifyItemChanged(position, "refresh")
        return true
    }

    override fun convert(helper: BaseViewHolder, video: LocalVideo?) {
        val item = helper.itemView
        val lp = item.layoutParams
        // The fixed height is set before the null check, so even empty rows keep the grid's row
        // height.
        lp.height = itemHeight
        if (video == null) {
            return
        }

        helper.getView<View>(R.id.choose_view).visibility = if (video.isChoose) View.VISIBLE else View.GONE
        helper.getView<TextView>(R.id.tv_duration).text = JZUtils.stringForTime(video.duration)
        val ivVideo: ImageView = helper.getView(R.id.iv_video)
        // Glide decodes a bitmap from the local video file and center-crops it into the thumbnail
        // view.
        Glide.with(ValvazaApplication.getAppContext())
                .asBitmap()
                .override(ivVideo.width, ivVideo.height)
                .load(Uri.fromFile(File(video.path)))
                .apply(RequestOptions()
                        .centerCrop()
                )
                .into(ivVideo)
    }

    fun getSelectedVideo(): LocalVideo? {
        // Returns null when the list is empty or nothing has been chosen.
        return if (data.isEmpty() || selectedPosition < 0) null else data[selectedPosition]
    }

    override fun onBindViewHolder(holder: BaseViewHolder, i: Int, payloads: MutableList<Any>) {
        // A full bind runs only when there are no payloads. A "refresh" payload from chooseItem
        // just toggles the check mark.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, i, payloads)
            return
        }
        val video = data[i]
        holder.getView<View>(R.id.choose_view).visibility = if (video.isChoose) View.VISIBLE else View.GONE
    }
}
