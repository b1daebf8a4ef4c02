/*
 * Holds two optional lists of LifeBannerEntity: navigation entries and banners.
 */
package com.valvaza.news.mvvm.common.data.model

import com.valvaza.news.mctlife.entity.LifeBannerEntity

data class TopicTopLife(
    val navigation: List<LifeBannerEntity>?,
    val bannerList: List<LifeBannerEntity>?
)
