package com.valvaza.news.mvvm.common.behaviour

/**
 * 通知栏点击事件 值
 * pageType:1 启动app， 2 点击进入阅读页面 3 点击进入文章阅读
 * tag 标记站内推送(1)还是云推(2)
 * pageType为 2 时，记录阅读页面的地址
 */
data class ClickPushActionValue(
    val tag: Int?,
    val kurl: String?,
    val pageType: Int?,
    val newsType: Int?,
    val newsId: Long?
)
