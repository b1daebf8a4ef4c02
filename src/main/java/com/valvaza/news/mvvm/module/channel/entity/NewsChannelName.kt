/*
 * Holds one news channel from the channel list; channel_id keys selection.
 */
package com.valvaza.news.mvvm.module.channel.entity

data class NewsChannelName(
        val channel_id: Int,
        val channel_type: Int,
        val link: String,
        val name: String,
        val recommend_type: Int,
        val sort_order: Int
)
