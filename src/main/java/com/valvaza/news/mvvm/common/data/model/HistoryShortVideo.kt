/*
 * Models a short video from history by extending ShortVideo with a history id and a creation time.
 * Every other field is passed by name straight to the ShortVideo constructor. The class is open so
 * that FavoriteShortVideo can reuse the same fields, and that subclass passes -1 for both history
 * values.
 */
package com.valvaza.news.mvvm.common.data.model

open class HistoryShortVideo(
    hisId: Long, createTime: Long,
    author: String?,
    batchNo: String?,
    definition: String?,
    duration: Int,
    format: String?,
    headImgUrl: String?,
    index: Int,
    isCertification: Int,
    memberId: Int,
    memberName: String?,
    newsId: Long,
    newsType: Int,
    playCount: Int,
    isPraise: Boolean,
    praiseCount: Int,
    releaseTime: Long,
    reviewCount: Int,
    shareLink: String?,
    summary: String?,
    tags: String?,
    thumbs: List<String>?,
    title: String?,
    videoSize: String?,
    videoUrl: String?,
    authorId: Long,
    relationship: Int,
    isFavorite: Boolean,
    shareCount: Int,
    isApprove: Int,
    topicList: List<Topic>?,
    isOriginal: Boolean
) : ShortVideo(
    author = author, batchNo = batchNo, definition = definition, duration = duration,
    format = format, headImgUrl = headImgUrl, index = index, isCertification = isCertification,
    memberId = memberId, memberName = memberName, newsId = newsId, newsType = newsType,
    playCount = playCount, isPraise = isPraise, praiseCount = praiseCount,
    releaseTime = releaseTime, reviewCount = reviewCount, shareLink = shareLink, summary = summary,
    tags = tags, thumbs = thumbs, title = title, videoSize = videoSize, videoUrl = videoUrl,
    authorId = authorId, relationship = relationship, isFavorite = isFavorite,
    shareCount = shareCount, isApprove = isApprove, topicList = topicList, isOriginal = isOriginal
) {
    /**
     * Both history fields default to -1 and get their constructor values in init, because hisId
     * and createTime are plain parameters, not properties. FavoriteShortVideo passes -1 for both,
     * so its values stay -1.
     */
    var hisId: Long = -1
    var createTime: Long = -1

    init {
        this.hisId = hisId
        this.createTime = createTime
    }
}
