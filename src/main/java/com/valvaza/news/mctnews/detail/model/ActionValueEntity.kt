/*
 * Mutable holder for the extra values a detail page needs (entrance, type, newsId, searchWord),
 * defaulting to 1 and empty strings.
 */
package com.valvaza.news.mctnews.detail.model

import com.valvaza.news.mvvm.common.data.model.CommonModel

/**
 * 详情页额外所需参数
 */
class ActionValueEntity() : CommonModel() {
    /**
     * 详情页来源
     */
    var entrance: Int = 1

    /**
     * 类型
     */
    var type: String = ""

    /**
     * 内容Id
     */
    var newsId: String = ""

    /**
     * 搜索关键字
     */
    var searchWord: String = ""

    /**
     * Assigns the given values after the empty primary constructor has set the defaults.
     */
    constructor(
        entrance: Int = 1,
        type: String = "",
        newsId: String = "",
        searchWord: String = ""
    ) : this() {
        this.entrance = entrance
        this.type = type
        this.newsId = newsId
        this.searchWord = searchWord
    }

    /**
     * Delegates to the four-argument constructor with an empty searchWord.
     */
    constructor(
        entrance: Int = 1,
        type: String = "",
        newsId: String = ""
    ) : this(entrance, type, newsId, "")
}
