/*
 * Carries a feed post's text, topic titles, images and type; only imageList can be reassigned
 * after construction.
 */
package com.valvaza.news.mvvm.common.data.model

import com.valvaza.news.mctrelease.entity.LifeImageEntity

data class PublishNewsFeedRequest(
    val description: String?,
    val topicTitleList: List<String>?,
    var imageList: List<LifeImageEntity>?,
    val type: Int
)
