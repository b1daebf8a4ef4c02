package com.valvaza.news.mvvm.common.behaviour

/**
 * entrance 0 = 阅读页面内横版滑动入口
 *          1 = 首页精选频道todo
 */
data class ChannelSpecialActionValue(
        var entrance: Int,
        var channelId: Int
)
