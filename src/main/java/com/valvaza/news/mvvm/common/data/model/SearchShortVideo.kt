/*
 * Paged short-video search result: record and page totals plus optional entries.
 */
package com.valvaza.news.mvvm.common.data.model

open class SearchShortVideo
(
    val record_count: Int,
    val page_count: Int,
    val analysis: String?,
    val data_list: List<DataList>?
)
