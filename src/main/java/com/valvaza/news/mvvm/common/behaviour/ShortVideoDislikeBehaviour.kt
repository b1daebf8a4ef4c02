/*
 * Describes a short-video dislike event, with news type 8 and page 1 by default.
 */
package com.valvaza.news.mvvm.common.behaviour

import com.valvaza.news.mctnews.list.behaviour.DislikeBehaviour
import com.valvaza.news.mctutils.TimeUtils

/**
 * 短视频不喜欢事件
 */
class ShortVideoDislikeBehaviour : DislikeBehaviour() {

    var news_type = 8

    var unlike_reason: String = ""

    var page = 1

    /**
     * Returns the current server date string on each call instead of a stored value.
     */
    override fun getSetting_datetime(): String {
        return TimeUtils.getServerDateStr()
    }

}
