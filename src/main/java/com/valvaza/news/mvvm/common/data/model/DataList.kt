package com.valvaza.news.mvvm.common.data.model

/**
 * Holds both videos and articles; news_type and video_url are separate fields, so code must not
 * assume they always agree.
 */
class DataList(
    val news_id: Long,
    val title: String?,
    val news_type: Int, //news_type="1"//视频/ //news_type = "2"//资讯
    val review_count: Int, //评论
    val release_time: String?,
    val thumbs: List<String>?,
    val news_feature:Int,
    val tags: String?,
    val author: String?,//作者
    val release_timeStamp:Long,//时间戳
    val play_count: Int,/// 浏览量
    val up_count: Int,/// 赞数
    val head_img_url: String?,/// 作者 头像
    val video_url: String?,//有视频链接是视频文章，否是普通文章
    val share_link:String?,//分享
    val is_praise:Boolean,
    val is_certification:Int,
    val member_id:Int,
    val member_name:String,
    var relationship: Int, // 0 互相未关注, 1 互相关注
    val is_favourite: Boolean, // 是否收藏
    val author_id: Long, // 当前资讯作者id
    val summary: String?, // 文章摘要
    var shareCount: Int, // 分享数
    val topicList: List<Topic>?, // 所属话题
    val duration:Int,//时长
    val isOriginal:Boolean, //原创
)
