/*
 * Request pairing a nullable title with a nullable list of Topic entries to check.
 */
package com.valvaza.news.mvvm.common.data.model

data class CheckBlockWordRequest(
    val title: String?,
    val topicList: List<Topic>?
)
