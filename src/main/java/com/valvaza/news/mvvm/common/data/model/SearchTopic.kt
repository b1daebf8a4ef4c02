/*
 * Describes one topic returned by topic search, with counts, heat values, status and audit flags.
 * Every field has a default, so a missing value becomes zero, false or an empty string.
 */
package com.valvaza.news.mvvm.common.data.model

class SearchTopic(
    val id: Long = 0,
    val title: String? = "",
    val newsCount: Int = 0,
    val heatValue: Int = 0,
    val showHeatValue: Int = 0,
    val heatValueSetting: Int = 0,
    val viewCount: Int = 0,
    val sourceType: Int = 0,
    val authorId: Long = 0,
    val status: Int = 0,
    val lan: String? ="",
    val isAudit: Int = 0,
    val isDeleted: Boolean = false,
    val createTime: Long = 0,
    val createBy: Long = 0,
    val updateBy: Long = 0,
    val updateTime: Long = 0,
    val titleKeyword: String? = ""
)
