/*
 * Adds folding to the topic text view. setChanged stores the state in mExpanded, caps maxLines at
 * collapsedMaxLines or lifts the cap, and posts the stored TopicExpandCallback. The four-argument
 * setText binds a row in one step and is what stores that callback, so setChanged alone reports
 * nothing until it has been called.
 */
package com.valvaza.news.mvvm.common.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.valvaza.news.mvvm.common.data.model.Topic
import com.valvaza.news.mvvm.module.hottopics.entity.AtUserModel

/**
 * A [TopicTextView] that folds to [collapsedMaxLines] lines until it is expanded. The list rows
 * read [mExpanded] and flip it with [setChanged]; after each layout the [TopicExpandCallback] is
 * told so the row can show its "all text" toggle from the real line count.
 */
class MultiTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TopicTextView(context, attrs, defStyleAttr) {

    /** Tells a toggle label whether the text fits (loss), is folded (collapse) or unfolded (expand). */
    interface Callback {
        fun onLoss()
        fun onCollapse()
        fun onExpand()
    }

    /** Called once the text is laid out, so the caller can read its line count. */
    interface TopicExpandCallback {
        fun onDrawTopicText(content: TextView)
    }

    /** Taps on a topic or an @name in the text. */
    interface OnTextClickListener : TopicTextView.OnTextClickListener

    var mExpanded = false

    /**
     * Read only when setChanged(false) runs, so changing it does not refold text that is already
     * folded.
     */
    var collapsedMaxLines = 4

    private var expandCallback: TopicExpandCallback? = null

    /**
     * The callback is stored before the text and fold state are applied, so the callback posted by
     * setChanged finds it. A reused row replaces the previous row's callback.
     */
    fun setText(text: String?, topicList: List<Topic>, atList: List<AtUserModel>, expanded: Boolean, callback: TopicExpandCallback) {
        expandCallback = callback
        setText(text, topicList, atList)
        setChanged(expanded)
    }

    /** Unfolds (true) or folds (false) the text, then reports the new layout. */
    fun setChanged(expanded: Boolean) {
        mExpanded = expanded
        // Int.MAX_VALUE removes the line limit, so every line shows.
        maxLines = if (expanded) Int.MAX_VALUE else collapsedMaxLines
        // Posted so the callback runs on a later turn of the UI thread rather than inside this
        // call. Each call posts one, so two quick calls report twice.
        post { expandCallback?.onDrawTopicText(this) }
    }
}
