/*
 * Turns a tapped card of a short-video row into a ShortVideo, serialises it to JSON and opens the
 * short-video detail screen for that single video. The card list and follow adapter are fixed at
 * construction. position indexes that list, not the adapter passed to onItemClick.
 */
package com.valvaza.news.mvvm.module.news.dynamic

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valvaza.news.mctchannel.bean.ChannelListBean3_5
import com.valvaza.news.mvvm.common.data.model.ShortVideo
import com.valvaza.news.mvvm.module.news.entity.FollowChannelListEntity
import com.valvaza.news.mvvm.module.shortvideo.MyShortVideoDetailActivity

class ShortVideoClickListener(
    private val list: List<ChannelListBean3_5.CardData>,
    private val followAdapter: FollowChannelListAdapter,
    holder: BaseViewHolder,
    entity: FollowChannelListEntity
) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Card fields are copied in constructor order. Counts, index and member_id are narrowed
        // with toInt(), and member_id is passed twice, once narrowed and once unchanged. false, -1
        // and null are fixed values, not read from the card.
        val shortVideo = ShortVideo(
            list[position].author,
            list[position].batch_no,
            list[position].definition,
            list[position].duration,
            list[position].format,
            list[position].head_img_url,
            list[position].index.toInt(),
            list[position].is_certification,
            list[position].member_id.toInt(),
            list[position].member_name,
            list[position].item_id,
            list[position].item_type,
            list[position].play_count.toInt(),
            list[position].isIs_praise,
            list[position].praise_count.toInt(),
            list[position].release_timestamp,
            list[position].review_count.toInt(),
            list[position].share_link,
            list[position].summary,
            list[position].list_tag,
            list[position].thumbs,
            list[position].title,
            list[position].video_size,
            list[position].video_url,
            list[position].member_id,
            list[position].relationship,
            list[position].isIs_favorite,
            false,
            list[position].share_count.toInt(),
            -1,
            null,
            list[position].isIs_original
        )
        // The extras ask for single-video mode with comments hidden. The video is passed as the
        // toJson() string, so the detail screen must parse it back.
        val detailIntent = Intent().apply {
            setClass(followAdapter.contextOf(followAdapter), MyShortVideoDetailActivity::class.java)
            putExtra("is_single_video", true)
            putExtra("short_video_object", shortVideo.toJson())
            putExtra("show_comment", false)
        }
        // Starts from the context that the follow adapter supplies for itself, with no extra
        // intent flags.
        followAdapter.contextOf(followAdapter).startActivity(detailIntent)
    }
}
