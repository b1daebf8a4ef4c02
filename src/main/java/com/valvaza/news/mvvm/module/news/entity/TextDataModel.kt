package com.valvaza.news.mvvm.module.news.entity

/**
 * Only textContent is required; each display flag defaults to false until it is set.
 * (Flags as the adapters use them: showAll/hasEllipsis/isInitialization for the recommend list,
 * checkEllipsis/containsAllText/isEllipsis for the follow list.)
 */
class TextDataModel (
    var isInitialization: Boolean = false,
    var showAll: Boolean = false,
    var hasEllipsis: Boolean = false,
    val textContent: String?
) {
    /** The ellipsis of the text has been measured once. */
    var checkEllipsis: Boolean = false

    /** The text is cut, so the "all text" label shows. */
    var containsAllText: Boolean = false

    /** The last line carries an ellipsis. */
    var isEllipsis: Boolean = false
}
