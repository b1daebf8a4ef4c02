package com.valvaza.news.mvvm.module.hottopics.entity

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.valvaza.news.mctchannel.bean.ChannelListBean3_5
import com.valvaza.news.mctutils.TimeUtils
import com.valvaza.news.mvvm.common.data.model.Topic

class TopicListEntity(
    sourceUrl: String? = "",
    isLock: Int = 0,
    id: Long = 0,
    isApprove: Int = 0,
    authorHeadImg: String? = "",
    vedioPath: String? = "",
    msgType: Int = 1,
    showHeatValue: Long = 0,
    isForward: Int = 0,
    isVideo: Int = 0,
    is_top: Int = 0,
    isCollect: Boolean = false,
    topicIds: MutableList<String>? = null,
    forwardMemberList: MutableList<String>? = null,
    forwardMemberNickNameList: MutableList<String>? = null,
    originalReviewCount: Int = 0, // 原贴回复量
    news_id: Long = 0,
    news_type: Int = 0,
    title: String? = "",
    summary: String? = "",
    content: String? = "",
    review_count: Int = 0,
    praise_count: Int = 0,
    release_timestamp: Long = 0,
    thumbs: MutableList<String>? = null,
    is_praise: Int = 0,
    share_link: String? = "",
    show_type: Int = 0,
    gallery_image_count: Int = 0,
    play_count: Int = 0,
    duration: Int = 0,
    member_name: String? = "",
    author: String? = "",
    author_id: Long = 0,
    head_img_url: String? = "",
    is_certification: Int = 0,
    relationship: Int = 0,
    showType: Int = 0,
    topicList: MutableList<Topic>? = null,
    originalNewsTitle: String? = "",
    originalNewsAuthor: String? = "",
    originalNewsAuthorId: Long = 0,
    originalNewsThumbs: MutableList<String>? = null,
    originalNewsId: Long = 0,
    originalNewsType: Int = 0,
    originalShowType: Int = 0,
    originalSourceUrl: String? = "",
    originalTopicList: MutableList<Topic>? = null,
    sourceType: Int = 0,
    originalNewsGalleryImageList: MutableList<String>? = null,
    originalVideoUrl: String? = "",
    isShowAll: Boolean = false,
    imageList: List<ChannelListBean3_5.ImageEntity>? = null,
    originalImageList: List<ChannelListBean3_5.ImageEntity>? = null,
    original: Boolean = false
) : MultiItemEntity {

    // Constructor parameters are nullable and mutable, but the properties expose read-only List
    // types, so callers cannot add to them through this entity.
    val sourceUrl: String? = sourceUrl
    private val isLock: Int = isLock
    val id: Long = id
    val isApprove: Int = isApprove
    val authorHeadImg: String? = authorHeadImg
    val vedioPath: String? = vedioPath
    val msgType: Int = msgType
    val showHeatValue: Long = showHeatValue
    val isForward: Int = isForward
    private val isVideo: Int = isVideo
    val is_top: Int = is_top
    //是否收藏
    var isCollect: Boolean = isCollect
    val topicIds: List<String>? = topicIds
    val forwardMemberList: List<String>? = forwardMemberList
    val forwardMemberNickNameList: List<String>? = forwardMemberNickNameList
    //原帖的回复数
    var originalReviewCount: Int = originalReviewCount

    val news_id: Long = news_id
    val news_type: Int = news_type
    val title: String? = title
    val summary: String? = summary
    val content: String? = content
    var review_count: Int = review_count
    var praise_count: Int = praise_count
    val release_timestamp: Long = release_timestamp
    val thumbs: List<String>? = thumbs
    var is_praise: Int = is_praise
    val share_link: String? = share_link
    val show_type: Int = show_type
    val gallery_image_count: Int = gallery_image_count
    var play_count: Int = play_count
    val duration: Int = duration
    val member_name: String? = member_name
    val author: String? = author
    val author_id: Long = author_id
    val head_img_url: String? = head_img_url
    val is_certification: Int = is_certification
    //是否互相关注
    var relationship:Int = relationship
    val showType: Int = showType
    val topicList: List<Topic>? = topicList

    // 转发的帖子的相关字段
    val originalNewsTitle: String? = originalNewsTitle
    val originalNewsAuthor: String? = originalNewsAuthor
    val originalNewsAuthorId: Long = originalNewsAuthorId
    val originalNewsThumbs: List<String>? = originalNewsThumbs
    val originalNewsId: Long = originalNewsId
    val originalNewsType: Int = originalNewsType
    var originalShowType: Int = originalShowType
    var originalSourceUrl: String? = originalSourceUrl
    val originalTopicList: List<Topic>? = originalTopicList
    val sourceType: Int = sourceType
    val originalNewsGalleryImageList: List<String>? = originalNewsGalleryImageList
    val originalVideoUrl: String? = originalVideoUrl


    //管理展开状态
    var isShowAll: Boolean = isShowAll
    //图片字段
    val imageList: List<ChannelListBean3_5.ImageEntity>? = imageList
    //原帖的图片
    val originalImageList: List<ChannelListBean3_5.ImageEntity>? = originalImageList
    //标记是否为原创帖子
    val original: Boolean = original
    // 标记关注状态是否正在变更
    var isRelationShipChanging:Boolean = false


    // Falls back to news_id only when id is exactly 0, which is also the constructor default, so a
    // real id of 0 cannot be told apart from an absent one.
    val idValue: Long
        get() = if (id == 0L) news_id else id


    val authorHeadImgStr: String get() {
        return if (!head_img_url.isNullOrEmpty()) head_img_url else ""
    }

    // author wins over member_name, and an empty string counts as absent, so the result is never
    // null.
    val authorName: String get() {
        return if (!author.isNullOrEmpty()) author else if (!member_name.isNullOrEmpty()) member_name else ""
    }

    // Unlike getItemType, this ignores isForward and always maps on news_type, so a forwarded post
    // still navigates by its own type rather than the original's.
    fun getClickItemType(): Int {
        return when(news_type){
            2 -> TYPE_GALLERY//跳图集
            3 -> TYPE_VIDEO//跳视频
            5 -> TYPE_DYNAMIC//跳动态
            8 -> TYPE_VLOG//跳vlog
            else -> TYPE_NEWS//跳新闻
        }
    }

    // Picks the adapter layout: isForward == 0 maps on news_type, any other value maps on
    // originalNewsType to the matching *_REPLY type. Codes 2, 3, 5 and 8 get their own layouts and
    // every other code, including 0, falls to TYPE_NEWS or TYPE_NEWS_REPLY. Changing a mapping
    // here changes which layout the item is bound to.
    override fun getItemType(): Int {
        return when {
            isForward == 0 -> {//原创
                when (news_type) {
                    2 -> TYPE_GALLERY//跳图集
                    3 -> TYPE_VIDEO//跳视频
                    5 -> TYPE_DYNAMIC//跳动态
                    8 -> TYPE_VLOG//跳vlog
                    else -> TYPE_NEWS//跳新闻
                }
            }
            else -> { //转发
                when (originalNewsType) {
                    2 -> TYPE_GALLERY_REPLY//跳图集
                    3 -> TYPE_VIDEO_REPLY//跳视频
                    5 -> TYPE_DYNAMIC_REPLY//跳动态
                    8 -> TYPE_VLOG_REPLY//跳vlog
                    else -> TYPE_NEWS_REPLY//跳新闻
                }
            }
        }
    }

    // A timestamp of 0, the default, gives "" instead of a formatted time.
    val timeStr: String get() {
        var time = ""
        when {
            release_timestamp != 0L -> {
                time = TimeUtils.formatTimestamp(release_timestamp)
            }
        }
        return time
    }

    // Pairs IDs with names by index and stops at the shorter list, so with 3 IDs and 2 names only
    // 2 entries are built. Each ID goes through toLong, so a non-numeric ID throws
    // NumberFormatException. A null or empty list on either side gives an empty result.
    fun getAtNameList(
        atUserIDList: List<String>?,
        atUserNameList: List<String>?
    ): List<AtUserModel> {
        val atNameList = mutableListOf<AtUserModel>()
        if (atUserIDList.isNullOrEmpty() || atUserNameList.isNullOrEmpty()) {
            return atNameList
        }
        val count = Math.min(atUserIDList.size, atUserNameList.size)
        for (index in 0 until count) {
            atNameList.add(
                AtUserModel(
                    atUserIDList[index].toLong(),
                    "@${atUserNameList[index]}"
                )
            )
        }
        return atNameList
    }

    // Each topic becomes "#title# " with a trailing space, so two topics A and B give "#A# #B# ".
    // A null or empty list gives "".
    fun getTopicListStr(topicModel: List<Topic>?): String {
        val builder = StringBuilder()
        if (topicModel.isNullOrEmpty().not()) {
            topicModel?.size?.let {
                for (index in 0 until it) {
                    builder.append("#")
                    builder.append(topicModel[index].title)
                    builder.append("# ")
                }
            }
        }
        return builder.toString()
    }

    /**
     * 判断是否属于动态或回复
     */
    fun isDynamicOrReply(): Boolean {
        //原创 是 动态
        return (isForward == 0 && news_type == 5) ||
                //转发属于回复
                isForward != 0
    }

    fun set_praise(is_praise: Int) {
        this.is_praise = is_praise
    }

    fun is_praise() = is_praise

    fun is_top() = is_top

    fun isVideo() = isVideo

    fun isLock() = isLock

    fun is_certification() = is_certification


    // These values are returned by getItemType, so each must stay distinct for the adapter to tell
    // layouts apart. The sequence skips from 0x1008 to 0x1010.
    companion object {
        const val TYPE_DYNAMIC = 0x1001//跳转到动态
        const val TYPE_DYNAMIC_REPLY = 0x1002//跳转到动态回复
        const val TYPE_NEWS = 0x1003//跳转到新闻
        const val TYPE_NEWS_REPLY = 0x1004//跳转到新闻回复
        const val TYPE_VIDEO = 0x1005//跳转到视频
        const val TYPE_VIDEO_REPLY = 0x1006//跳转到视频回复
        const val TYPE_VLOG = 0x1007//跳转到vlog
        const val TYPE_VLOG_REPLY = 0x1008//跳转到vlog回复
        const val TYPE_GALLERY = 0x1010//跳转到图集
        const val TYPE_GALLERY_REPLY = 0x1011//跳转到图集回复
    }
}
