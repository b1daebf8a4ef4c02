package com.valvaza.news.mvvm.module.news.entity

/**
 * @Description: 新闻转发信息
 */
class ForwardEntity (
    val newsId: Int,
    val remark: String?,
    val thumb: List<String>?,
    val title: String?,
    val sourceType: Int,
    val authorId: Int,
    val news_type: Int = 0,
    val author: String?
)
