/*
 * Mutable holder for one pinned entry's fields, each defaulting to zero.
 */
package com.valvaza.news.mctnews.bean

class ExtendTopNews(
    var id: Long = 0,
    var isLock: Int = 0,
    var stickieTime: Long = 0,
    /**
     * 置顶类型
     */
    var stickieType: Int = 0
)
