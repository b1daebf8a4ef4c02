/*
 * Topic search result: an analyze string and its list of topics.
 */
package com.valvaza.news.mvvm.common.data.model

class SearchTopicEntity(
    val analyze: String,
    val dateList: List<SearchTopic>
)
