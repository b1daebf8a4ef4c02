/*
 * Binds vlog rows in search results. The cover size is worked out once from the screen width. On
 * each bind, convert highlights the title with the current keyword and loads the avatar and cover
 * through ImageLoadUtils with placeholders. Payload refreshes update only the play count, and
 * empty payloads fall through to a full bind.
 */
package com.valvaza.news.mvvm.module.shortvideo.adapter

import android.widget.ImageView

import androidx.core.content.ContextCompat

import cn.jzvd.JZUtils

import com.chad.library.adapter.base.BaseViewHolder
import com.valvaza.news.mctutils.AppUtils
import com.valvaza.news.mctutils.ImageLoadUtils
import com.valvaza.news.mvvm.common.data.model.ShortVideo
import com.valvaza.news.mvvm.common.manager.FollowStateManager
import com.valvaza.news.video.util.CountFormatter
import com.valvaza.news.text.util.TextHelper
import com.valvaza.newslite.R

import de.hdodenhof.circleimageview.CircleImageView

/**
 * 搜索页的vlog列表
 */
open class SearchVlogAdapter(videoList: List<ShortVideo>) : ShortVideoListAdapter(videoList), FollowStateManager.ListStateObserver {

    /**
     * Set once in init. The height equals the width, so covers are square. For example, a 1080 px
     * screen with 28 dp equal to 84 px gives 996 by 996.
     */
    private val imageWidth: Int
    private val imageHeight: Int

    private var keyword: String? = null

    /**
     * The new keyword only affects rows bound after the call.
     */
    fun setKeyword(keyword: String?) {
        this.keyword = keyword
    }

    init {
        mLayoutResId = R.layout.item_search_list_vlog
        imageWidth = AppUtils.getScreenWidth() - AppUtils.dpToPx(28)
        imageHeight = imageWidth
    }

    override fun convert(helper: BaseViewHolder, shortVideo: ShortVideo?) {
        // The cover is resized on every bind, even when the item is null, so recycled views always
        // keep the square size.
        val imageView = helper.itemView.findViewById<ImageView>(R.id.ivCover)
        val layoutParams1 = imageView.layoutParams
        layoutParams1.width = imageWidth
        layoutParams1.height = imageHeight
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP

        shortVideo?.run {
            // A non-empty keyword turns the title into highlighted text in the search-tip colour.
            // A null or empty keyword sets the plain title.
            if (!keyword.isNullOrEmpty()) {
                helper.setText(R.id.tv_video_title, TextHelper.highlight(ContextCompat.getColor(mContext, R.color.search_tips_keyword_red), this.title, keyword))
            } else {
                helper.setText(R.id.tv_video_title, this.title)
            }
            //作者头像
            if (!this.headImgUrl.isNullOrEmpty()) {
                val imageView = helper.getView<CircleImageView>(R.id.civPortrait)
                ImageLoadUtils.loadWithPlaceholder(imageView.context, this.headImgUrl, imageView, R.drawable.icon_head)
            } else {
                // Loaded through Glide too (a null URL shows the placeholder), so a pending load of
                // the previous item's image is cancelled; the same goes for the cover below.
                ImageLoadUtils.loadWithPlaceholder(helper.itemView.context, null, helper.getView(R.id.civPortrait), R.drawable.icon_head)
            }
            // The duration is multiplied by 1000 before JZUtils formats it, so 95 is passed as
            // 95000.
            helper.setText(R.id.tvDuration, JZUtils.stringForTime(this.duration * 1000L))
            helper.setText(R.id.tvAuthorTop, this.author)
            helper.setText(R.id.tv_play_count, CountFormatter.format(this.playCount, null))
            val thumbs = this.thumbs
            if (!thumbs.isNullOrEmpty()) {
                // This adapter uses the last thumbnail as the cover.
                val coverImage = thumbs.last()
                ImageLoadUtils.loadScaleFitCenter(helper.itemView.context, coverImage, imageView, R.mipmap.ic_default_photo_vlog)
            } else {
                // Loading null still shows the placeholder and replaces any image left on the
                // recycled view.
                ImageLoadUtils.loadScaleFitCenter(helper.itemView.context, null, imageView, R.mipmap.ic_default_photo_vlog)
            }
        }

    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: List<Any>) {
        if (payloads.isNotEmpty()) { // partial refresh: only the play count
            // The position is used directly as the data index. A null result leaves the row
            // unchanged.
            val shortVideo = getItem(position)
            if (shortVideo != null) {
                holder.setText(R.id.tv_play_count, CountFormatter.format(shortVideo.playCount, null))
            }
        } else {
            // The two-argument overload performs the full bind, which runs convert.
            onBindViewHolder(holder, position)
        }
    }

}
