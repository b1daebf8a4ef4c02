package com.valvaza.news.mvvm.common.data.model

/**
 * @description: 视频发布请求model
 **/
data class PublishVideoRequest(
    var definition: String,
    var duration: Int,
    var format: String,
    var thumbs: String?,
    var title: String?,
    var videoUrl: String?,
    var videoSize: Double,
    var topics: List<Topic>?,
    var isOriginal: Boolean
)
