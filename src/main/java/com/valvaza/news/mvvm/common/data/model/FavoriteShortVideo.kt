/*
 * Models a favorited short video by extending HistoryShortVideo with a collect id and a collect
 * date. Each shared video field is passed by name to the parent constructor. The history id and
 * history time are fixed at -1, so a favorite never carries history values.
 */
package com.valvaza.news.mvvm.common.data.model

class FavoriteShortVideo(
    collectId: Long,
    collectDate: Long,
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
) : HistoryShortVideo(
    -1, -1,
    author = author, batchNo = batchNo, definition = definition, duration = duration,
    format = format, headImgUrl = headImgUrl, index = index, isCertification = isCertification,
    memberId = memberId, memberName = memberName, newsId = newsId, newsType = newsType,
    playCount = playCount, isPraise = isPraise, praiseCount = praiseCount,
    releaseTime = releaseTime, reviewCount = reviewCount, shareLink = shareLink, summary = summary,
    tags = tags, thumbs = thumbs, title = title, videoSize = videoSize, videoUrl = videoUrl,
    authorId = authorId, relationship = relationship, isFavorite = isFavorite,
    shareCount = shareCount, isApprove = isApprove, topicList = topicList, isOriginal = isOriginal
) {
    // Both collect fields start at -1 and are replaced by the constructor arguments in the init
    // block below, which runs after these initializers. For example, a collectId argument of 42
    // leaves collectId at 42. The arguments are plain parameters, not properties, so this
    // assignment is the only way they are stored.
    var collectId: Long = -1
    var collectDate: Long = -1

    init {
        this.collectId = collectId
        this.collectDate = collectDate
    }
}
