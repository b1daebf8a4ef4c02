/*
 * Describes a short-video list display event, posted as news_show_list with module type 3 and news
 * type 8.
 */
package com.valvaza.news.mvvm.common.behaviour

import com.valvaza.news.mctnews.list.behaviour.NewsShowListBehaviour

/**
 * 短视频列表展示事件
 */
class ShortVideoListBehaviour(var batch_no_list2: String? = null, var app_version: String? = null) : NewsShowListBehaviour() {
    val news_type = 8

    override fun getModule_type(): Int {
        return 3
    }

    /**
     * Runs after the constructor parameters are set, copying batch_no_list2 into the inherited
     * batch_no_list and setting channel_id to -1.
     */
    init {
        channel_id = -1
        batch_no_list = batch_no_list2
    }

    override fun getServiceName(): String = "news_show_list"
}
