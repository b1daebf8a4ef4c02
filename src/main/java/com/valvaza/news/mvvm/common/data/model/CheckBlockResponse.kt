/*
 * Result of a block check: a nullable list of Topic entries plus a flag for the word check.
 */
package com.valvaza.news.mvvm.common.data.model

data class CheckBlockResponse(
    val blockTopicList: List<Topic>?,
    val isBlockWord: Boolean
)
