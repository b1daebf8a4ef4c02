/*
 * Binds watch-history videos into a two-column grid of fixed-size cells and runs a multi-select
 * edit mode for deleting them. Selection is kept as adapter positions in selectedPositions,
 * together with selectMode, which decides how convert ticks each checkbox. setEditMode, selectAll,
 * toggleSelection and resetSelection change that state and redraw every row. The selected getters
 * turn positions into ids or items, so they have to be read before deleteSelected removes rows.
 * updateItems merges fresh counts by newsId and refreshes rows with a payload, so onBindViewHolder
 * then redraws only the two count texts.
 */
package com.valvaza.news.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valvaza.news.video.util.CountFormatter
import com.valvaza.news.mctmine.widget.SmoothCheckBox
import com.valvaza.news.mctutils.AppUtils
import com.valvaza.news.mctutils.ImageLoadUtils
import com.valvaza.news.mvvm.common.data.model.HistoryShortVideo
import com.valvaza.news.mvvm.common.data.model.ShortVideo
import com.valvaza.newslite.R

/**
 * 观看历史
 */
open class VideoHistoryAdapter(videoList: List<HistoryShortVideo>) :
    BaseQuickAdapter<HistoryShortVideo, BaseViewHolder>(
        R.layout.item_short_video_history_favorite_list,
        videoList
    ) {

    private var editMode = false
    var selectedPositions = ArrayList<Int>()
        private set
    /**
     * 0 makes each checkbox follow selectedPositions, 1 ticks every checkbox, and 2 clears every
     * checkbox.
     */
    private var selectMode = 0

    private val aspectRatio = 1.333

    /**
     * Screen width minus 44dp of spacing, split between two columns; for example, a 1080px screen
     * at 3x density gives (1080 - 132) / 2 = 474px.
     */
    private val itemWidth: Int = (AppUtils.getScreenWidth() - AppUtils.dpToPx(44)) / 2

    /**
     * For example, 474 * 1.333 = 631.8, which truncates to a cell height of 631px.
     */
    private val itemHeight: Int = (itemWidth * aspectRatio).toInt()

    fun isEditMode(): Boolean {
        return this.editMode
    }

    fun resetSelection() {
        this.selectMode = 2
        this.selectedPositions.clear()
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, data: HistoryShortVideo?) {
        helper.itemView.layoutParams.width = itemWidth
        helper.itemView.layoutParams.height = itemHeight

        // Update content
        data?.let {
            helper.setText(R.id.tv_video_title, it.title)
            helper.setText(
                R.id.tv_play_count,
                CountFormatter.format(it.playCount, null)
            )
            helper.setText(
                R.id.tv_like_count,
                CountFormatter.format(it.praiseCount, null)
            )

            val thumbnails = it.thumbs
            if (thumbnails != null && thumbnails.isNotEmpty()) {
                val imageUrl = it.thumbs.first()
                ImageLoadUtils.loadVlogImage(
                    helper.itemView.context,
                    imageUrl,
                    helper.getView<ImageView>(R.id.iv_video)
                )
            }
        }

        val checkBox = helper.getView<View>(R.id.checkBox) as SmoothCheckBox

        if (editMode) {
            helper.addOnClickListener(R.id.checkBox)
            checkBox.visibility = View.VISIBLE
            checkBox.isChecked = false

            if (selectMode == 0) {
                // Compares against the holder's adapter position, the same kind of index that
                // toggleSelection and selectAll store.
                checkBox.isChecked = selectedPositions.contains(helper.getAdapterPosition())
            } else if (selectMode == 1) {
                checkBox.isChecked = true
            } else if (selectMode == 2) {
                checkBox.isChecked = false
            }
        } else {
            helper.getView<View>(R.id.checkBox).visibility = View.GONE
        }
    }

    fun deleteSelected() {
        try {
            // Remove from the highest position down so earlier removals do not shift later ones
            val positions = selectedPositions.sorted()
            var index = positions.size
            while (--index >= 0) {
                val position = positions[index]
                // For example, selections [3, 1] sort to [1, 3], so row 3 is removed before row 1
                // and index 1 still points at the intended row.
                mData.removeAt(position)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        notifyDataSetChanged()
    }

    fun setEditMode(editMode: Boolean) {
        this.editMode = editMode
        // A new list is assigned instead of clearing the old one, so a list obtained earlier
        // through selectedPositions or delPositions keeps its old contents.
        this.selectedPositions = ArrayList<Int>()
        this.selectMode = 0
        notifyDataSetChanged()
    }

    val delPositions: ArrayList<Int>
        get() = selectedPositions

    /**
     * The selected rows themselves, in selection order (posted to other screens before deletion).
     */
    val selectedItems: List<HistoryShortVideo>
        get() = selectedPositions.map { mData[it] }

    val selectedCount: Int
        get() = this.selectedPositions.size

    open val selectedIds: LongArray
        get() {
            val result = LongArray(selectedPositions.size)

            for (i in 0 until selectedPositions.size) {
                val position = selectedPositions[i]
                result[i] = mData[position].hisId
            }

            return result
        }

    open val selectedNewsIds: LongArray
        get() {
            val result = LongArray(selectedPositions.size)

            for (i in 0 until selectedPositions.size) {
                val position = selectedPositions[i]
                result[i] = mData[position].newsId
            }

            return result
        }

    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Any non-empty payload, such as the one updateItems sends, rewrites only the two counts
        // and skips convert, so the size, title, image and checkbox stay as they were bound.
        if (!payloads.isEmpty()) { // 局部刷新逻辑
            val video: HistoryShortVideo? = this.getItem(position)
            if (video != null) {
                holder.setText(
                    R.id.tv_play_count,
                    CountFormatter.format(video.playCount, null)
                )
                holder.setText(
                    R.id.tv_like_count,
                    CountFormatter.format(video.praiseCount, null)
                )
            }
        } else { // 全量刷新
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    fun selectAll() {
        this.selectMode = 1
        this.selectedPositions.clear()
        for (i in mData.indices) {
            selectedPositions.add(i)
        }
        notifyDataSetChanged()
    }

    /**
     * Returns true when the position is now selected. Setting selectMode to 0 makes convert read
     * selectedPositions again. After selectAll the list already holds every position, so a single
     * toggle deselects just that row.
     */
    fun toggleSelection(position: Int): Boolean {
        var isSelected = false
        this.selectMode = 0
        if (this.selectedPositions.contains(position)) {
            this.selectedPositions.remove(position)
        } else {
            this.selectedPositions.add(position)
            isSelected = true
        }
        notifyDataSetChanged()

        return isSelected
    }

    fun updateItems(shortVideos: List<ShortVideo>) {
        for (shortVideo in shortVideos) {
            // Only the first row with the same newsId is updated for each incoming video.
            val matchedData = data.find { data -> data.newsId == shortVideo.newsId }

            matchedData?.let { video ->
                val index = data.indexOf(video)

                video.praiseCount = shortVideo.praiseCount
                video.isPraise = shortVideo.isPraise
                video.playCount = shortVideo.playCount
                video.reviewCount = shortVideo.reviewCount
                video.isFavorite = shortVideo.isFavorite
                // When the incoming video is marked for removal, the row is dropped through the
                // base adapter's remove.
                if (shortVideo.isNeedRemove) {
                    this.remove(index)
                }
                // The non-empty payload sends onBindViewHolder down its partial path, which
                // refreshes only the play and like counts.
                notifyItemChanged(index, "refresh$index")
            }
        }
    }
}
