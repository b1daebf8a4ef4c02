/*
 * Read-only hot-list entry with value equality over heatValue, id and title.
 */
package com.valvaza.news.mvvm.module.hottopics.entity

data class HotListTopic(
        val heatValue: Int,
        val id: Int,
        val title: String)
