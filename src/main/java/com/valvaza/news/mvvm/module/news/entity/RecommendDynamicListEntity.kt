/*
 * Holds one post of a recommended dynamic feed and tells a multi-type list adapter, through
 * MultiItemEntity, which layout to use. The counts, praise flag, relationship, isChanging and
 * batchNo are mutable, so a row can change in place without rebuilding the entity.
 */
package com.valvaza.news.mvvm.module.news.entity

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.valvaza.news.mctchannel.bean.ChannelListBean3_5
import com.valvaza.news.mvvm.common.data.model.Topic

class RecommendDynamicListEntity (
    val member_id: Long,
    val video_url: String?,
    val release_timestamp: Long,
    val video_size: String?,
    val nick_name: String?,
    var praise_count: Int,
    var review_count: Int,
    var is_praise: Boolean,
    val id: Long,
    val content: String?,
    val head_img_url: String?,
    val thumbs: List<String>?,
    val relevantId: Long,
    val share_link: String?,
    var isChanging: Boolean,
    var relationship: Int,
    val is_certification: Int = 0,
    val topicList: List<Topic>? = null,
    var batchNo: String = "",
    val imageList: List<ChannelListBean3_5.ImageEntity>? = null,
    val originalImageList: List<ChannelListBean3_5.ImageEntity>? = null
) : MultiItemEntity {
    override fun getItemType(): Int {
        // Only thumbs decides the type, not imageList: null or empty thumbs give TYPE_TEXT_ONLY,
        // while thumbs = ["a.jpg"] gives TYPE_PHOTO.
        return if(thumbs == null || thumbs.isEmpty())
            TYPE_TEXT_ONLY
        else TYPE_PHOTO
    }

    companion object {
        /**
         * The two view-type values must stay distinct for the adapter to tell the layouts apart.
         */
        const val TYPE_TEXT_ONLY = 4096
        const val TYPE_PHOTO = 4097
    }

}
