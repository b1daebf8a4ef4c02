/*
 * Pairs a relevance id with a replaceable list of related videos for recommendations.
 */
package com.valvaza.news.mvvm.common.data.model

import com.valvaza.news.mctvideo.entity.VideoDetail

data class VideoRecommend(val relevantId: Long, var list: List<VideoDetail.RelatedVideoListBean>)
