/*
 * Groups ExtendTopNews entries with topCount, version and topicVersion, all starting empty or
 * zero.
 */
package com.valvaza.news.mctnews.bean

class ExtraNewsTopData(
    var list: MutableList<ExtendTopNews> = arrayListOf(),
    var topCount: Int = 0,
    var version: Int = 0,
    var topicVersion: Int = 0
)
