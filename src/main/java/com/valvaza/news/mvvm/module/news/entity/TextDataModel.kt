package com.valvaza.news.mvvm.module.news.entity

/**
 * Only textContent is required; each display flag defaults to false until it is set.
 */
class TextDataModel (
    var isInitialization: Boolean = false,
    var isShowAll: Boolean = false,
    var hasEllipsis: Boolean = false,
    val textContent: String
)
