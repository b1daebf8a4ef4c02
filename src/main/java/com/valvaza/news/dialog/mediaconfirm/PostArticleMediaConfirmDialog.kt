/*
 * Confirmation dialog for posting article media. It reuses ConfirmFragmentDialog's behaviour with
 * its own layout, and its factory packs the four display texts into fragment arguments.
 */
package com.valvaza.news.dialog.mediaconfirm

import androidx.core.os.bundleOf
import com.valvaza.news.mvvm.common.widget.dialog.ConfirmFragmentDialog
import com.valvaza.newslite.R

/**
 * 发布文章媒体的确认弹窗
 */
class PostArticleMediaConfirmDialog : ConfirmFragmentDialog() {
    override val layoutRes: Int
        get() = R.layout.dialog_fragment_confirm_post_article_media

    companion object {
        fun newInstance(
            tipsText: String?,
            contentText: String?,
            leftBtnText: String?,
            rightBtnText: String?
        ): PostArticleMediaConfirmDialog {
            return PostArticleMediaConfirmDialog().apply {
                // Arguments are set before the dialog is shown, so the texts survive fragment
                // recreation. Any text passed as null is stored as null under its key.
                arguments = bundleOf(
                    "tips_text" to tipsText,
                    "content_text" to contentText,
                    "left_btn_text" to leftBtnText,
                    "right_btn_text" to rightBtnText
                )
            }
        }
    }
}
