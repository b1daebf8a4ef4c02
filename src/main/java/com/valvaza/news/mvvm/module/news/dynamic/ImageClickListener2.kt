/*
 * Handles a tap on one image of a feed entry's grid in the same way as ImageClickListener, except
 * that the gallery pages through originalNewsThumbs instead of thumbs. The entry and both adapters
 * are fixed at construction, so one listener belongs to one bound row.
 */
package com.valvaza.news.mvvm.module.news.dynamic

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valvaza.news.mctnews.detail.activity.NewsDetailGalleryActivity
import com.valvaza.news.mctutils.ChannelUtils
import com.valvaza.news.mvvm.common.behaviour.DynamicReadBehaviour
import com.valvaza.news.mvvm.module.news.entity.FollowChannelListEntity

class ImageClickListener2(
    private val imageAdapter: NewsImageAdapter,
    private val followAdapter: FollowChannelListAdapter,
    private val entity: FollowChannelListEntity,
    holder: BaseViewHolder
) :
    BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // A null originalNewsThumbs turns the tap into a no-op even when the image itself exists,
        // and no behaviour is posted.
        if (imageAdapter.getItem(position) != null
            && entity.originalNewsThumbs != null
        ) {
            // The tapped item becomes the start image; the statistics post that follows sends the
            // same fields as ImageClickListener, with a last code of 98 when is_top is 1, else 7.
            NewsDetailGalleryActivity.launchAtImage(
                followAdapter.contextOf(followAdapter),
                imageAdapter.getItem(position) as String?,
                entity.originalNewsThumbs?.toTypedArray()
            )
            //图集点击，统计行为
            DynamicReadBehaviour.postDynamicReadBehaviour(
                followAdapter.contextOf(followAdapter),
                entity.news_id,
                entity.batch_no,
                ChannelUtils.getHomeChannelId(),
                DynamicReadBehaviour.ACTION_CLICKIMAGE,
                if (entity.is_top == 1) 98 else 7
            )
        }
    }
}
