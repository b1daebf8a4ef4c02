/*
 * Binds ShortVideo items into fixed-size grid cells and records which adapter positions have been
 * attached so that an exposure report can be built. AttachStateListener is registered by
 * bindToRecyclerView and widens a first/last position window as children attach. reportExposure
 * reads that window, skips ids sent in the last two reports, writes comma-joined ids and batch
 * numbers into the behaviour, then resets the window to the layout manager's visible range. The
 * praise, comment and refresh methods change matching items in data and then notify. Payload binds
 * update only the counts, and setNewData resets the window.
 */
package com.valvaza.news.mvvm.module.shortvideo.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.util.blod

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.common.base.Joiner
import com.valvaza.news.mctutils.AppUtils
import com.valvaza.news.mctutils.ImageLoadUtils
import com.valvaza.news.mvvm.common.behaviour.ShortVideoListBehaviour
import com.valvaza.news.mvvm.common.data.model.ShortVideo
import com.valvaza.news.mvvm.common.manager.FollowStateManager
import com.valvaza.news.video.util.CountFormatter
import com.valvaza.newslite.R

import kotlin.math.max
import kotlin.math.min

open class ShortVideoListAdapter constructor(
    videoList: List<ShortVideo>,
    val isCloseButtonVisible: Boolean = true
) : BaseQuickAdapter<ShortVideo, BaseViewHolder>(
    R.layout.item_short_video_list,
    videoList
), FollowStateManager.ListStateObserver {
    /**
     * Positions are never negative, so max only grows this value until reportExposure or
     * setNewData resets it.
     */
    private var itemLastPosition //可见item的最后一项
            = 0
    /**
     * min(position, 0) stays at 0, so after setNewData this value moves only when reportExposure
     * loads the first visible position.
     */
    private var itemFirstPosition //可见item的第一项
            = 0
    // 高宽比，约 4:3
    private val aspectRatio = 1.333
    /**
     * Two columns share the screen width minus 44dp. For example, a 1080px screen at 3x density
     * gives (1080 - 132) / 2 = 474px wide, and 474 * 1.333 gives 631px high.
     */
    private val itemWidth: Int = (AppUtils.getScreenWidth() - AppUtils.dpToPx(44)) / 2
    private val itemHeight: Int = (itemWidth * aspectRatio).toInt()
    private inner class AttachStateListener(private val recyclerView: RecyclerView) :
        RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewAttachedToWindow(view: View) {
            val linearLayoutManager =
                recyclerView.layoutManager
            if (linearLayoutManager != null) {
                // Detach does nothing, so the window only widens; a child that scrolls off screen
                // stays inside it until reportExposure resets it.
                val position = linearLayoutManager.getPosition(view)
                itemLastPosition = max(itemLastPosition, position)
                itemFirstPosition = min(position, itemFirstPosition)
            }
        }

        override fun onChildViewDetachedFromWindow(view: View) {
        }

    }

    /**
     * 把RecyclerView注册到adapter中时，添加child监听，记录可见区域的第一个和最后一个view的位置
     *
     * @param view
     */
    override fun bindToRecyclerView(view: RecyclerView?) {
        super.bindToRecyclerView(view)
        if (view != null) {
            // Each call adds its own listener bound to that RecyclerView.
            view.addOnChildAttachStateChangeListener(AttachStateListener(view))
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
    }

    /**
     * 评论
     *
     * @param id       链接id
     */
    open fun onComment(id: Long) {
        var i = 0
        val length = data.size
        // Every item with this id is incremented, not only the first, and then the whole list is
        // redrawn.
        while (i < length) {
            if (data[i].newsId == id) {
                data[i].run {
                    reviewCount = reviewCount.plus(1)
                }
            }
            ++i
        }
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: ShortVideo?) {
        // The size is applied on every bind, even for a null item, so each recycled view keeps the
        // grid cell dimensions.
        helper.itemView.layoutParams.width = itemWidth
        helper.itemView.layoutParams.height = itemHeight
        item?.let {
            helper.setText(R.id.tv_video_title, it.title)
            helper.setText(R.id.tv_play_count, CountFormatter.format(it.playCount, null))
            helper.setText(R.id.tv_like_count, CountFormatter.format(it.praiseCount, null))
            // Only the first thumbnail is loaded; with null or empty thumbs no image load starts.
            it.thumbs?.takeIf { it.isNotEmpty() }?.let {
                ImageLoadUtils.loadVlogImage(
                    helper.itemView.context,
                    it.first(),
                    helper.getView<ImageView>(R.id.iv_video)
                )
            }
        }
        // Taps on iv_close reach the adapter's child click listener, whether or not the button is
        // visible.
        helper.addOnClickListener(R.id.iv_close)
        helper.setVisible(R.id.iv_close, isCloseButtonVisible)

        val titleTextView = helper.getView<TextView>(R.id.tv_video_title)
        titleTextView.blod()
    }

    /**
     * Holds at most two comma-joined id strings, one from each of the latest reportExposure calls.
     */
    private val recentIdLists = mutableListOf<String>()

    fun reportExposure(trackBehaviour: ShortVideoListBehaviour) {
        // 过滤掉重复上报的item
        val recentIdsList = mutableListOf<String>()
        // Splitting rebuilds a flat list of the recently reported ids as strings, so they can be
        // compared with newsId.toString().
        recentIdLists.forEach {
            recentIdsList += it.split(",")
        }

        val ids = mutableListOf<Long>()
        val batchNoList = mutableListOf<String>()

        // The cast throws if the bound RecyclerView uses a layout manager other than
        // GridLayoutManager.
        val linearLayoutManager: LinearLayoutManager = recyclerView.layoutManager as GridLayoutManager
        //找到当前页面可见item的position,依次调用getItem(position)获取可见item的对象

        if (itemFirstPosition <= itemLastPosition) {
            for (j in itemFirstPosition..itemLastPosition) {
                // A negative position ends the whole method here, so the behaviour is not written,
                // the window is not reset and recentIdLists is unchanged.
                if (j < 0) {
                    return
                }
                val bean = getItem(j)
                // Example: with a window of 3..6 and the last report "12,15", items 12 and 15 are
                // skipped and only the other two ids are collected.
                if (bean != null && !recentIdsList.contains(bean.newsId.toString())) {
                    ids += bean.newsId
                    // A null batchNo adds an empty string, so batchNoList stays aligned with ids
                    // by index.
                    batchNoList += bean.batchNo.orEmpty()
                }
                if (j == itemLastPosition) {
                    break
                }
            }
        }
        // The window restarts from what is visible now, so the next report covers this range plus
        // anything that attaches after it.
        itemFirstPosition = linearLayoutManager.findFirstVisibleItemPosition()
        itemLastPosition = linearLayoutManager.findLastVisibleItemPosition()
        val sIds = Joiner.on(",").join(ids)
        trackBehaviour.news_ids = sIds
        trackBehaviour.batch_no_list =
            Joiner.on(",").join(batchNoList)
        // When two batches are already stored, the oldest is dropped before adding, keeping two.
        // An empty sIds is also stored.
        if (recentIdLists.isNotEmpty()) {
            if (recentIdLists.size == 2) {
                recentIdLists.removeAt(0)
            }
        }
        recentIdLists.add(sIds)
    }

    override fun setNewData(data: MutableList<ShortVideo>?) {
        // The window is cleared before the data is swapped, so stale positions from the old list
        // are never reported.
        itemLastPosition = 0
        itemFirstPosition = 0
        super.setNewData(data)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: List<Any>) {
        if (position < 0) {
            return
        }
        // A payload, such as the "refresh" string sent by updateItemInfo, rebinds only the play
        // and like counts and leaves the title and image alone.
        if (payloads.isEmpty()) { // 没有payload时进行完整绑定
            super.onBindViewHolder(holder, position, payloads)
        } else {
            /** 点赞，取消点赞，点赞数、使用payload局部刷新  */
            val item = getItem(position)
            item?.apply {
                holder.setText(R.id.tv_play_count, CountFormatter.format(playCount, null))
                holder.setText(R.id.tv_like_count, CountFormatter.format(praiseCount, null))
            }
        }
    }

    open fun onPraise(newsId: Long, isPraise: Boolean, praiseCount: Long) {
        for (i in data.indices) {
            if (data[i].newsId == newsId) {
                data[i].isPraise = isPraise
                // Sets an absolute count, narrowing Long to Int, unlike updatePraiseState, which
                // moves the count by one.
                data[i].praiseCount = praiseCount.toInt()
            }
        }
        notifyDataSetChanged()
    }

    /** Praise toggled elsewhere: the matching items take the new state and move their count by one. */
    fun updatePraiseState(newsId: Long, isPraise: Boolean, position: Int) {
        var changed = false
        for (item in data) {
            if (item.newsId == newsId && item.isPraise != isPraise) {
                item.isPraise = isPraise
                // Only items whose state differs are changed, so repeating a call with the same
                // state changes nothing. The count never falls below 0, e.g. 0 with isPraise false
                // stays 0.
                item.praiseCount = Math.max(0, item.praiseCount + if (isPraise) 1 else -1)
                changed = true
            }
        }
        if (changed) notifyDataSetChanged()
    }

    /** One more comment on the item(s) with this id. */
    fun incrementReviewCount(id: Long) = onComment(id)

    /**
     * For each incoming video, the first item with the same newsId copies five fields. The item is
     * then either removed or redrawn with a payload, which routes it to the counts-only bind.
     * indexOf is recomputed per video, so earlier removals do not shift later positions.
     */
    fun updateItemInfo(shortVideos: List<ShortVideo>, shouldRemoveOnStateChange: Boolean = true) {
        shortVideos.forEach { shortVideo ->
            data.firstOrNull { it.newsId == shortVideo.newsId }?.let { item ->
                val position = data.indexOf(item)
                item.praiseCount = shortVideo.praiseCount
                item.isPraise = shortVideo.isPraise
                item.playCount = shortVideo.playCount
                item.reviewCount = shortVideo.reviewCount
                item.isFavorite = shortVideo.isFavorite
                if (shouldRemoveOnStateChange && shortVideo.isNeedRemove) {
                    // Removal already notifies the adapter, so no change notification follows.
                    remove(position)
                } else {
                    notifyItemChanged(position, "refresh$position")
                }
            }
        }
    }

    override fun observe(memberId: Long, state: Int) {
        // Only the first item by this member gets the new relationship. No notify follows, so a
        // shown cell picks it up on its next bind.
        data.firstOrNull { it.memberId.toLong() == memberId }?.let {
            it.relationship = state
        }
    }
}
