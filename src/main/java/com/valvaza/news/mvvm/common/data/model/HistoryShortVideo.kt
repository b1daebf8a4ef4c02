package com.valvaza.news.mvvm.common.data.model

/**
 * Open so FavoriteShortVideo can reuse all ShortVideo fields; hisId and createTime are not passed
 * to ShortVideo and stay local to this class.
 */
open class HistoryShortVideo(
    hisId: Long, createTime: Long,
    videoId: String?,
    title: String?,
    coverUrl: String?,
    width: Int,
    videoUrl: String?,
    shareUrl: String?,
    height: Int,
    playCount: Int,
    likeCount: Int,
    tag: String?,
    duration: Long,
    commentCount: Int,
    shareCount: Int,
    liked: Boolean,
    status: Int,
    publishTime: Long,
    authorType: Int,
    authorName: String?,
    authorAvatar: String?,
    authorId: String?,
    tags: MutableList<String>?,
    location: String?,
    city: String?,
    description: String?,
    updateTime: Long,
    collectCount: Int,
    isTop: Boolean,
    isFollowed: Boolean,
    pageType: Int,
    isPrivate: Boolean
) : ShortVideo(
    videoId,
    title,
    coverUrl,
    width,
    videoUrl,
    shareUrl,
    height,
    playCount,
    likeCount,
    tag,
    duration,
    commentCount,
    shareCount,
    liked,
    status,
    publishTime,
    authorType,
    authorName,
    authorAvatar,
    authorId,
    tags,
    location,
    city,
    description,
    updateTime,
    collectCount,
    isTop,
    isFollowed,
    pageType,
    isPrivate = isPrivate
) {
    /**
     * Default -1 is replaced in init; subclasses passing -1 keep it as a marker of no history
     * entry.
     */
    var hisId: Long = -1
    var createTime: Long = -1

    init {
        this.hisId = hisId
        this.createTime = createTime
    }
}
