package com.valvaza.news.mvvm.common.data.model

/**
 * Passes -1 for hisId and createTime to HistoryShortVideo, so a favorite never carries history
 * values; its own identity lives in collectId and collectDate.
 */
class FavoriteShortVideo(
    collectId: Long,
    collectDate: Long,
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
) : HistoryShortVideo(
    -1, -1,
    videoId, title, coverUrl, width, videoUrl, shareUrl, height, playCount, likeCount,
    tag, duration, commentCount, shareCount, liked, status, publishTime, authorType, authorName,
    authorAvatar, authorId, tags, location, city,
    description, updateTime, collectCount, isTop, isFollowed, pageType, isPrivate
) {
    /**
     * Kept as body properties instead of constructor vals, so they stay outside the parent's
     * constructor; -1 stands until init runs.
     */
    var collectId: Long = -1
    var collectDate: Long = -1

    /**
     * Copies the constructor arguments over the -1 defaults right after the superclass is built.
     */
    init {
        this.collectId = collectId
        this.collectDate = collectDate
    }
}
