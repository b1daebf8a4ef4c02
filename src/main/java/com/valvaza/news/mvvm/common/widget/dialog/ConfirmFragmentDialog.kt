/*
 * Shows a two-button confirm dialog whose texts come from the fragment arguments, while the click
 * listener lives only in a field. The companion instance() factories fill the arguments and
 * onViewCreated binds them to the layout. Each button dismisses the dialog before calling the
 * listener. Views missing from a subclass layout are skipped rather than causing a failure.
 */
package com.valvaza.news.mvvm.common.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.valvaza.newslite.R

/**
 * Confirm dialog: a tips line, an optional content line, and cancel/confirm buttons.
 * Written from its callers (SearchActivity, MyProfileActivity, ReleasePopupWindow,
 * PostArticleMediaConfirmDialog). Texts travel in the arguments under the keys below;
 * subclasses may swap the layout through [layoutRes] (it must hold tv_tips, tv_content,
 * tv_left and tv_right).
 */
open class ConfirmFragmentDialog : DialogFragment() {

    interface OnDialogClickListener {
        fun onConfirm()
        fun onCancel()
    }

    /**
     * Not kept in the arguments, so after the fragment is rebuilt from saved state this is null
     * and the buttons only dismiss.
     */
    private var onDialogClickListener: OnDialogClickListener? = null

    open val layoutRes: Int
        get() = R.layout.dialog_fragment_confirm_post_article_media

    fun setOnDialogClickListener(listener: OnDialogClickListener?) {
        onDialogClickListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(layoutRes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments an empty bundle is used. Tips and content are hidden, the buttons keep
        // the layout's texts, and cancel stays shown.
        val args = arguments ?: Bundle()
        bindText(view.findViewById(R.id.tv_tips), args.getString(KEY_TIPS))
        bindText(view.findViewById(R.id.tv_content), args.getString(KEY_CONTENT))
        // Looked up as nullable, so a layout without one of the buttons skips it instead of
        // throwing.
        val left = view.findViewById<TextView?>(R.id.tv_left)
        val right = view.findViewById<TextView?>(R.id.tv_right)
        // A null button text leaves the layout's own text in place.
        args.getString(KEY_LEFT)?.let { left?.text = it }
        args.getString(KEY_RIGHT)?.let { right?.text = it }
        // Cancel is hidden only when the flag was stored as false. The four-text factory never
        // stores it, so its cancel button always shows.
        if (!args.getBoolean(KEY_SHOW_CANCEL, true)) left?.visibility = View.GONE
        left?.setOnClickListener {
            // dismissAllowingStateLoss does not throw when the click comes after the activity has
            // saved its state.
            dismissAllowingStateLoss()
            onDialogClickListener?.onCancel()
        }
        right?.setOnClickListener {
            dismissAllowingStateLoss()
            onDialogClickListener?.onConfirm()
        }
    }

    private fun bindText(view: TextView?, text: String?) {
        if (view == null) return
        // Null or empty text hides the view with GONE, so it takes no room. Otherwise the view is
        // made visible, whatever its layout visibility was.
        if (text.isNullOrEmpty()) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
            view.text = text
        }
    }

    fun show(manager: FragmentManager) {
        // The class's simple name is the fragment tag, so a subclass shows under its own name.
        show(manager, javaClass.simpleName)
    }

    companion object {
        const val KEY_TIPS = "tips_text"
        const val KEY_CONTENT = "content_text"
        const val KEY_LEFT = "left_btn_text"
        const val KEY_RIGHT = "right_btn_text"
        const val KEY_SHOW_CANCEL = "show_cancel"

        @JvmStatic
        fun instance(tipsText: String?, contentText: String?, showCancel: Boolean): ConfirmFragmentDialog {
            return ConfirmFragmentDialog().apply {
                // Null texts are stored as null and read back as null, which hides that line.
                arguments = bundleOf(KEY_TIPS to tipsText, KEY_CONTENT to contentText, KEY_SHOW_CANCEL to showCancel)
            }
        }

        @JvmStatic
        fun instance(tipsText: String?, contentText: String?, leftBtnText: String?, rightBtnText: String?): ConfirmFragmentDialog {
            return ConfirmFragmentDialog().apply {
                arguments = bundleOf(
                    KEY_TIPS to tipsText, KEY_CONTENT to contentText,
                    KEY_LEFT to leftBtnText, KEY_RIGHT to rightBtnText
                )
            }
        }
    }
}
