/*
 * Holds one feedback row's icon, title, subtitle and arrow flag; the arrow is off by default.
 */
package com.valvaza.news.mvvm.common.data.model

data class FeedbackItem(
    val icon: Int,
    val title: String?,
    val subTitle: String?,
    val arrowVisible: Boolean = false
)
