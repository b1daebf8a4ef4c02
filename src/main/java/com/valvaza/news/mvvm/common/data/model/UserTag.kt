package com.valvaza.news.mvvm.common.data.model

/**
 * 个人标签
 *
 */
data class UserTag(val isSelect: Boolean = false, val tagId: Int, val tagName: String)
