/*
 * Holds one live video from the feed and turns it into a VideoNews item. Author fields come from
 * the optional member, and counts, cover, link and timing are copied into the matching news
 * fields.
 */
package com.valvaza.news.mctvideo.entity

data class VideoLive(
    val authorId: Long,
    val clickCount: Int,
    val commentCount: Int,
    val coverImg: String,
    val id: Long,
    val isTop: Int,
    val liveCoverImg: String,
    val liveTime: Any,
    val createTime: Long?,
    val member: Member?,
    val summary: String,
    val title: String?,
    var url: String,
    val shareLink: String,
    val status: Int?
) {
    var videoLiveStatus: VideoLiveStatus = VideoLiveStatus.WAIT
    
    /**
     * Each call builds a fresh VideoNews. Without a member, head image, author and member name
     * stay null and certification becomes 0.
     */
    fun initVideoNews(): VideoNews {
        val videoNews = VideoNews()
        videoNews.run {
            head_img_url = member?.headImg
            play_count = clickCount
            is_certification = member?.isCertification ?: 0
            author = member?.nickName
            review_count = commentCount
            thumbs = arrayListOf(coverImg)
            summary = this@VideoLive.summary
            // String templating prefixes two spaces, so a null title turns into the text "  null".
            title = "  ${this@VideoLive.title}"
            videoType = VideoNews.VideoType.LIVE
            video_url = url
            news_id = id
            member_name = member?.memberName
            share_link = shareLink
            
            // -1 when the live has no creation time
            release_timestamp = createTime ?: -1
            videoLiveStatus = VideoLiveStatus.getVideoLiveStatus(status)
        }
        
        return videoNews
    }
}
