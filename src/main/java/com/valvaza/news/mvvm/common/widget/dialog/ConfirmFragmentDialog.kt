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
 * Full-screen confirm dialog: a tips line, an optional content line and two buttons (left =
 * cancel, right = confirm). The texts live in the arguments under tips_text, content_text,
 * left_btn_text and right_btn_text, so they survive re-creation; subclasses may swap the layout
 * (layoutRes) as long as it keeps the same ids.
 */
open class ConfirmFragmentDialog : DialogFragment() {

    interface OnDialogClickListener {
        fun onConfirm()

        fun onCancel()
    }

    var onDialogClickListener: OnDialogClickListener? = null

    protected open val layoutRes: Int
        get() = R.layout.dialog_fragment_confirm

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Dialog_FullScreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(layoutRes, container, false)
        val args = arguments
        bindText(view.findViewById(R.id.tv_tips), args?.getString("tips_text"))
        bindText(view.findViewById(R.id.tv_content), args?.getString("content_text"))
        val left = view.findViewById<TextView?>(R.id.tv_left)
        val right = view.findViewById<TextView?>(R.id.tv_right)
        if (args?.getBoolean("single_button") == true) {
            left?.visibility = View.GONE
        } else {
            left?.text = args?.getString("left_btn_text") ?: getString(R.string.cancel)
        }
        right?.text = args?.getString("right_btn_text") ?: getString(R.string.confirm)
        left?.setOnClickListener {
            dismiss()
            onDialogClickListener?.onCancel()
        }
        right?.setOnClickListener {
            dismiss()
            onDialogClickListener?.onConfirm()
        }
        view.findViewById<View?>(R.id.rl_outside)?.setOnClickListener { dismiss() }
        return view
    }

    private fun bindText(textView: TextView?, text: String?) {
        textView ?: return
        if (text.isNullOrEmpty()) {
            textView.visibility = View.GONE
        } else {
            textView.text = text
        }
    }

    fun show(manager: FragmentManager) {
        show(manager, javaClass.simpleName)
    }

    companion object {
        /**
         * One line of text; singleButton hides the cancel button (only confirm is shown).
         */
        fun instance(tipsText: String?, contentText: String?, singleButton: Boolean): ConfirmFragmentDialog {
            return ConfirmFragmentDialog().apply {
                arguments = bundleOf(
                    "tips_text" to tipsText,
                    "content_text" to contentText,
                    "single_button" to singleButton
                )
            }
        }

        fun instance(tipsText: String?, contentText: String?, leftBtnText: String?, rightBtnText: String?): ConfirmFragmentDialog {
            return ConfirmFragmentDialog().apply {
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
