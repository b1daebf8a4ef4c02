/*
 * Holds one feed row of a news list and turns its fields into a view-type number for a multi-type
 * adapter, since it implements MultiItemEntity. getItemType first branches on isRecommend, then on
 * content_type and item_type for recommended rows, or on isForward and news_type or
 * originalNewsType for channel rows. outerItemType runs a parallel mapping with small differences
 * in the channel branch. Two helpers, which read only their arguments, build @-mention models from
 * parallel id and name lists and join topic titles into one #-wrapped string. Every type value is
 * recomputed on each call, so changing a var field changes the result at once.
 */
package com.valvaza.news.mvvm.module.news.entity

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.valvaza.news.mctchannel.bean.ChannelListBean3_5
import com.valvaza.news.mvvm.common.data.model.Topic
import com.valvaza.news.mvvm.module.hottopics.entity.AtUserModel

/**
 * 首页列表Entity
 */
class FollowChannelListEntity(
    /**
     * 0:关注 1：推荐 2:频道
     */
    var isRecommend: Int = 2,

    /**
     * 位置下标
     */
    val index: Int = 0,

    /**
     * 批次号
     */
    val batch_no: String = "",

    /**
     * 内容类型
     */
    val content_type: Int = 0,

    /**
     * 资讯ID
     */
    val item_id: Long = 0,

    /**
     * 推荐项类型
     */
    val item_type: Int = 0,


    /**
     * 新闻ID
     */
    val news_id: Long = 0,

    /**
     * 标题
     */
    val title: String? = "",
    /**
     * 摘要
     */
    val summary: String? = "",
    /**
     * 点击数
     */
    val click_count: Int = 0,
    /**
     * 评论数
     */
    var review_count: Int = 0,

    /**
     * 发布时间
     */
    val release_time: String? = "",
    /**
     * 发布时间戳
     */
    val release_timestamp: Long = 0,

    /**
     * 资讯图片链接
     */
    val thumbs: List<String>? = null,

    /**
     * 标签
     */
    val tags: String? = "",

    /**
     * 列表标签
     */
    val list_tag: String? = "",

    /**
     * 是否置顶 0没有置顶  1置顶
     */
    val is_top: Int = 0,


    /**
     * 是否热门
     */
    val is_hot: Boolean = false,

    /**
     * 是否原创
     */
    val is_original: Boolean = false,

    /**
     * 分享链接
     */
    val share_link: String? = "",

    /**
     * 消息类型
     */
    val msgType: Int = 1,

    /**
     * 列表显示类型
     */
    val showType: Int = 0,

    /**
     * 新闻标签
     */
    val news_feature: Int = 0,

    /**
     * 栏目类型
     */
    val category: String? = "",

    /**
     * 图集图片数量
     */
    val gallery_image_count: Int = 0,
    /**
     * 作者微渠道号
     */
    val member_id: Long = 0,

    /**
     * 作者微渠道昵称
     */
    val member_name: String? = "",
    /**
     * 作者名
     */
    val author: String? = "",
    /**
     * 作者头像
     */
    val head_img_url: String? = "",
    /**
     * 微渠道认证 0：表示没有认证（头像不加底），1：个人认证（头像加蓝底），2：机构认证（头像加橙底）
     */
    val is_certification: Int = 0,
    val id: Long = 0,
    /**
     * 是否点赞
     */
    var is_praise: Int = 0,
    val isCrtificate: Int = 0,

    /**
     * 作者ID
     */
    val author_id: Int = 0,

    /**
     * 作者头像
     */
    val authorHeadImg: String? = "",

    /**
     * 文章详情
     */
    val content: String? = "",

    /**
     * 新闻类型
     */
    val news_type: Int = 0,

    /**
     * 动图地址
     */
    val urls: List<String>? = null,

    /**
     * 点赞数
     */
    var praise_count: Int = 0,

    val releaseTime: Long = 0,

    /**
     * 是否为转发 0：否
     */
    val isForward: Int = 0,

    /**
     * 转发内容
     */
    val forward: ForwardEntity? = null,

    /**
     * 播放次数
     */
    var play_count: Int = 0,

    /**
     * 视频时长
     */
    val duration: Int = 0,


    /**
     * 合辑标签
     */
    val card_label: String? = "",


    /**
     * 合辑卡片
     */
    val card_data: List<ChannelListBean3_5.CardData>? = null,


    // ==========================以下是关注推荐好友=========================================================
    /**
     * 推荐好友数据
     */
    val recommendFriendData: List<RecommendFriendListEntity>? = null,


    /**
     * 是否为关注推荐好友冗余数据
     */
    val isRecommendFriendData: Boolean = false,


    /**
     * 广告字段
     * 打开方式 0外链 1原生详情
     */
    val ad_open_method: Int = 1,

    /**
     * 广告分享图
     */
    val ad_share_pic: String? = "",

    /**
     * 外链链接地址【外链广告】
     */
    val ad_link: String? = "",

    /**
     * 是否认证（1:未认证  2：认证）
     */
    val isApprove: Int = 1,

    /**
     * 转发的用户ID集合
     */
    val forwardMemberList: List<String>? = null,

    /**
     * 转发的用户昵称集合
     */
    val forwardMemberNickNameList: List<String>? = null,

    /**
     * 原新闻标题
     */
    val originalNewsTitle: String? = "",

    /**
     * 原新闻作者
     */
    val originalNewsAuthor: String? = "",

    /**
     * 原新闻作者ID
     */
    val originalNewsAuthorId: Long = 0,

    /**
     * 原新闻类型
     */
    val originalNewsType: Int = 0,

    /**
     * 原新闻id
     */
    val originalNewsId: Long = 0,

    /**
     * 原新闻评论
     */
    var originalReviewCount: Int = 0,

    /**
     * 原新闻图片集合
     */
    val originalNewsThumbs: List<String>? = null,

    /**
     * 原新闻图集图片集合
     */
    val originalNewsGalleryImageList: List<String>? = null,

    /**
     * 原新闻列表显示样式
     */
    var originalShowType: Int = 0,

    /**
     * 原新闻来源地址
     */
    var originalSourceUrl: String? = "",

    /**
     * 作者关系链 1,关注  2,未关注未屏蔽  3, 屏蔽
     */
    val relationship: Int = 0,

    /**
     * 话题信息
     */
    val topicList: List<Topic>? = null,

    /**
     * 原新闻话题信息
     */
    val originalTopicList: List<Topic>? = null,

    /**
     * 是否是收藏
     */
    var isCollect: Boolean = false,

    /**
     * 图片列表
     */
    val imageList: List<ChannelListBean3_5.ImageEntity>? = null,

    /**
     * 原新闻图片列表
     */
    val originalImageList:List<ChannelListBean3_5.ImageEntity>? = null,
    /**
     * 来源地址
     */
    val sourceUrl: String? = "",

    ) : MultiItemEntity {
    // getItemType and outerItemType return values from both groups here, the small numbers and the
    // 4097–4113 range, so every returned constant must stay distinct or two layouts would merge.
    companion object {
        const val REFRESH_POINT = 99
        /**
         * TEXT_IMAGE and TEXT_ONLY are only compared against item_type; they are never returned as
         * view types.
         */
        const val TEXT_IMAGE = 1
        const val TEXT_ONLY = 2

        /**视频号*/
        const val VIDEO = 4
        const val GALLERY = 5
        const val NOVEL = 6
        const val DYNAMIC = 7
        const val AD = 8
        const val TEXT_MULTI_IMAGE = 9
        const val VLOG = 10
        const val TOPIC = 11

        /**短视频*/
        const val DRAW = 12


        /**
         * Each base type has a reply counterpart exactly one higher, for example TYPE_NEWS 4099
         * and TYPE_NEWS_REPLY 4100, or TYPE_GALLERY 4112 and TYPE_GALLERY_REPLY 4113.
         */
        const val TYPE_NEWS = 4099//文章
        const val TYPE_GALLERY = 4112//图文
        const val TYPE_VIDEO = 4101//视频号
        const val TYPE_DYNAMIC = 4097// 动态
        const val TYPE_VLOG = 4103//视频
        const val TYPE_RECOMMEND = 4105// 推荐


        const val TYPE_NEWS_REPLY = 4100//回复文章
        const val TYPE_GALLERY_REPLY = 4113//回复图文
        const val TYPE_VIDEO_REPLY = 4102//回复视频号
        const val TYPE_DYNAMIC_REPLY = 4098//回复动态
        const val TYPE_VLOG_REPLY = 4104//回复视频
    }


    /**
     * 列表Item展示类型
     */
    override fun getItemType(): Int {
        // Only isRecommend equal to 1 takes the recommend path; 0 and the default 2 both fall to
        // the channel path.
        if (1 == isRecommend) {// 推荐
            // The "RP" title check comes before any type field in both branches, so a placeholder
            // row is REFRESH_POINT (99) whatever its content_type or news_type.
            return if ("RP" == title) { //  刷新占位数据
                REFRESH_POINT
            } else if (content_type == 0) {
                TYPE_VLOG
            } else if (content_type == 1) {
                // Example: content_type 1 with item_type 3 gives TYPE_VIDEO 4101. item_type values
                // 5, 7 or any unlisted value fall back to TYPE_NEWS.
                when (item_type) {
                    TEXT_IMAGE -> TYPE_NEWS
                    TEXT_ONLY -> TYPE_GALLERY

                    3 -> TYPE_VIDEO //视频号

                    // NOVEL (6) and AD (8) come from the small-number group rather than the TYPE_
                    // group.
                    4 -> NOVEL //小说

                    6 -> AD // 广告

                    8 -> TYPE_VLOG //视频
                    else -> TYPE_NEWS
                }
            } else if (content_type == 2) {
                TYPE_DYNAMIC
            } else if (content_type == 3) {
                TOPIC
            } else if (content_type == 4) {// 短视频
                DRAW
            } else {
                TYPE_NEWS// 默认
            }
        } else {// 频道
            if ("RP" == title) {
                return REFRESH_POINT
            }
            // Any nonzero isForward skips this mapping and goes to the reply mapping below.
            if (isForward == 0) {//没有转发动态
                return when (news_type) {
                    1 -> TYPE_NEWS
                    2 -> TYPE_GALLERY
                    3 -> TYPE_VIDEO
                    5 -> TYPE_DYNAMIC
                    8 -> TYPE_VLOG
                    6 -> AD
                    1000 -> TYPE_RECOMMEND

                    else -> {
                        TYPE_NEWS
                    }
                }
            }
            // Forwarded rows are typed by the original item's type, not by news_type. Example:
            // isForward 1 and originalNewsType 2 give TYPE_GALLERY_REPLY 4113. AD and
            // TYPE_RECOMMEND stay unchanged even when forwarded, and originalNewsType 1 or any
            // unknown value gives TYPE_NEWS_REPLY.
            return when (originalNewsType) {
                2 -> TYPE_GALLERY_REPLY
                3 -> TYPE_VIDEO_REPLY
                5 -> TYPE_DYNAMIC_REPLY
                8 -> TYPE_VLOG_REPLY
                6 -> AD
                1000 -> TYPE_RECOMMEND

                else -> {
                    TYPE_NEWS_REPLY
                }
            }
        }
    }


    /**
     * 获取外层的itemType
     */
    val outerItemType: Int
        get() {
            // This recommend branch repeats the one in getItemType step for step, so an edit to
            // one that should keep the two in agreement has to be made in both.
            if (1 == isRecommend) {// 推荐
                return if ("RP" == title) { //  刷新占位数据
                    REFRESH_POINT
                } else if (content_type == 0) {
                    TYPE_VLOG
                } else if (content_type == 1) {
                    when (item_type) {
                        TEXT_IMAGE -> TYPE_NEWS
                        TEXT_ONLY -> TYPE_GALLERY

                        3 -> TYPE_VIDEO //视频号

                        4 -> NOVEL //小说

                        6 -> AD // 广告

                        8 -> TYPE_VLOG //视频
                        else -> TYPE_NEWS
                    }
                } else if (content_type == 2) {
                    TYPE_DYNAMIC
                } else if (content_type == 3) {
                    TOPIC
                } else if (content_type == 4) {// 短视频
                    DRAW
                } else {
                    TYPE_NEWS// 默认
                }
            } else {// 频道
                if ("RP" == title) {
                    return REFRESH_POINT
                }
                // Unlike getItemType, this mapping has no case for 6, so a non-forwarded channel
                // row with news_type 6 yields TYPE_NEWS here but AD from getItemType.
                if (isForward == 0) {//没有转发动态
                    return when (news_type) {
                        1 -> TYPE_NEWS
                        2 -> TYPE_GALLERY
                        3 -> TYPE_VIDEO
                        5 -> TYPE_DYNAMIC
                        8 -> TYPE_VLOG
                        1000 -> TYPE_RECOMMEND

                        else -> {
                            TYPE_NEWS
                        }
                    }
                }
                // Forwarded rows are keyed on news_type here rather than originalNewsType.
                // Example: with isForward 1, news_type 5 and originalNewsType 2, this returns
                // TYPE_DYNAMIC_REPLY 4098, while getItemType returns TYPE_GALLERY_REPLY 4113.
                return when (news_type) {
                    1 -> TYPE_NEWS_REPLY
                    2 -> TYPE_GALLERY_REPLY
                    3 -> TYPE_VIDEO_REPLY
                    5 -> TYPE_DYNAMIC_REPLY
                    8 -> TYPE_VLOG_REPLY
                    1000 -> TYPE_RECOMMEND

                    else -> {
                        TYPE_NEWS_REPLY
                    }
                }
            }
        }


    /**
     * 获取atName
     */
    fun getAtNameList(atIdList: List<String>?, atNameList: List<String>?): List<AtUserModel> {
        // A new list is always returned. It is empty when either input is null or empty.
        val atUserList: MutableList<AtUserModel> = ArrayList()
        if (atIdList == null || atIdList.isEmpty() || atNameList == null || atNameList.isEmpty()) {
            return atUserList
        }
        // Ids and names are paired by index, up to the shorter list's length. With 3 ids and 2
        // names, two models are built and the third id is dropped.
        val min: Int = Math.min(atIdList.size, atNameList.size)

        for (i in 0 until min) {
            // toLong throws NumberFormatException on a non-numeric id, which aborts the whole call
            // with no partial list returned.
            val member_id = atIdList[i].toLong()

            // The stored name gets an "@" prefix, so "abc" becomes "@abc".
            val at_name = "@${atNameList[i]}"


            atUserList.add(AtUserModel(member_id, at_name))
        }
        return atUserList
    }


    /**
     * 获取话题内容
     */
    fun getTopicListStr(topicList: List<Topic>?): String {
        // A null or empty topic list skips the loop and yields an empty string.
        val stringBuffer = StringBuilder()
        if (!topicList.isNullOrEmpty()) {
            for (item in topicList.indices) {
                // Each title is wrapped in # and followed by a space, so titles A and B give "#A#
                // #B# " with a trailing space. A null title is appended as the text "null".
                stringBuffer.append("#").append(topicList[item].title).append("# ")
            }
        }
        return stringBuffer.toString()
    }


}
