/*
 * Recommended short videos in a mutable list, plus a relevantId.
 */
package com.valvaza.news.mvvm.common.data.model

data class RecommendShortVideoRsp(
    val list: MutableList<ShortVideo>,
    val relevantId: Long
)
