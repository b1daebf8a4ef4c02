/*
 * Details of one live video. createTime may be null, and videoLiveDetailCount defaults to null and
 * stays mutable.
 */
package com.valvaza.news.mctvideo.entity

data class VideoLiveDetail(
    val coverImg: String,
    val id: Long,
    val liveCoverImg: String,
    val liveTime: Long,
    val summary: String,
    val title: String,
    val url: String,
    val shareLink: String,
    val createTime: Long?,
    var videoLiveDetailCount: VideoLiveDetailCount? = null
)
