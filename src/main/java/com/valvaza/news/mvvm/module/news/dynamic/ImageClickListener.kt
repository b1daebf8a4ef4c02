/*
 * Handles a tap on one image of a feed entry's thumbnail grid. It opens the gallery at the tapped
 * image with the entry's thumbs list as the full set, then posts an image-click read behaviour.
 * The entry and both adapters are fixed at construction, so each listener serves one bound row.
 */
package com.valvaza.news.mvvm.module.news.dynamic

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valvaza.news.mctnews.detail.activity.NewsDetailGalleryActivity
import com.valvaza.news.mctutils.ChannelUtils
import com.valvaza.news.mvvm.common.behaviour.DynamicReadBehaviour
import com.valvaza.news.mvvm.module.news.entity.FollowChannelListEntity

class ImageClickListener(
    private val imageAdapter: NewsImageAdapter,
    private val followAdapter: FollowChannelListAdapter,
    private val entity: FollowChannelListEntity,
    holder: BaseViewHolder
) :
    BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Both checks must pass or the tap does nothing. The tapped image is read from
        // imageAdapter by position, not from the adapter argument.
        if (imageAdapter.getItem(position) != null
            && entity.thumbs != null
        ) {
            // The gallery opens before the statistics post, which sends news_id, batch_no, the
            // home channel id, the image-click action and a last code of 98 when is_top is 1, else
            // 7.
            NewsDetailGalleryActivity.launchAtImage(
                followAdapter.contextOf(followAdapter),
                imageAdapter.getItem(position) as String?,
                entity.thumbs?.toTypedArray()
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
