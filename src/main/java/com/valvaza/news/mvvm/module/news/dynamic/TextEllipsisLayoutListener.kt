/*
 * Decides once per registration whether a TopicTextView's text is cut off, and shows or hides a
 * separate ellipsis view to match. The result is cached in the shared TextDataModel, so later
 * layouts of a rebound row reuse it instead of measuring again.
 */
package com.valvaza.news.mvvm.module.news.dynamic

import android.os.Build
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import com.valvaza.news.mvvm.common.widget.TopicTextView
import com.valvaza.news.mvvm.module.news.entity.TextDataModel

/**
 * 设置TopicTextView是否有全文按钮
 *
 * @param ttvContent 显示经过处理过文本的TopicTextView控件
 */
class TextEllipsisLayoutListener(
    private val ttvContent: TopicTextView,
    private val model: TextDataModel,
    private val ellipsisView: TextView
) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // The listener removes itself first, so it runs at most once per registration. API 16 and
        // later use the non-deprecated removal call.
        val vto = ttvContent.viewTreeObserver
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            vto.removeOnGlobalLayoutListener(this)
        } else {
            @Suppress("DEPRECATION")
            vto.removeGlobalOnLayoutListener(this)
        }
        // With no layout yet there is nothing to measure. The listener is already gone, so it does
        // not retry.
        if (ttvContent.layout == null) {
            return
        }

        //这里是判断文本是否被截断，有更多按钮
        val layout = ttvContent.layout
        // Only the last line's ellipsis count is read; for example, 4 lines gives line index 3.
        val line = ttvContent.lineCount - 1
        val ellipsisCount = layout.getEllipsisCount(line)

        // 已经初始化，不需要重新计算，使用之前的缓存
        if (model.isInitialization) {
            if (model.hasEllipsis) {
                ellipsisView.visibility = View.VISIBLE
            } else {
                ellipsisView.visibility = View.GONE
            }
        } else {
            model.isInitialization = true
            // The text counts as truncated when it has more than 3 lines or its last line is
            // ellipsised. For example, 2 lines with an ellipsis count of 5 count, and 3 lines with
            // 0 do not.
            model.hasEllipsis = ttvContent.lineCount > 3 || ellipsisCount != 0
            if (model.hasEllipsis) {
                ellipsisView.visibility = View.VISIBLE
            } else {
                ellipsisView.visibility = View.GONE
            }
            // showAll follows the ellipsis count alone, so 5 lines with no ellipsis give
            // hasEllipsis true but showAll false.
            model.showAll = ellipsisCount > 0
        }
    }
}
