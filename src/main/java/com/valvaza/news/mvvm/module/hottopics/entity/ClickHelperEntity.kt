/*
 * Holds one news item's or ad's click data as read-only properties, each defaulted so callers pass
 * only what they know.
 */
package com.valvaza.news.mvvm.module.hottopics.entity

/**
 * Omitted strings read as empty, not null; ad_open_method alone defaults to 1, other numbers to 0.
 */
class ClickHelperEntity constructor(val news_type: Int = 0,
                                    val news_id: Long = 0,
                                    val title: String? = "",
                                    val author: String? = "",
                                    val head_img_url: String? = "",
                                    val release_timestamp: Long = 0L,
                                    val showType: Int = 0,
                                    val ad_open_method: Int = 1,
                                    val summary: String? = "",
                                    // 广告字段
                                    val ad_share_pic: String? = "",
                                    val ad_link: String? = "")
