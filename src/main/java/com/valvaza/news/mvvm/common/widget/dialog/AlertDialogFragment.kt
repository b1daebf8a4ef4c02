/*
 * Shows a two-option alert dialog whose title and option labels are copied into the inflated views
 * once, in onCreateView, so callers set them with setText before show. A tap on either option
 * first dismisses the dialog and then calls the matching listener, while a tap on the outside
 * layer only dismisses it. Every call through dismiss() then notifies onDialogDismissListener, so
 * on an option tap that listener runs before the option listener.
 */
package com.valvaza.news.mvvm.common.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.valvaza.newslite.R

class AlertDialogFragment : DialogFragment(), View.OnClickListener {

    private lateinit var rlOutside: RelativeLayout
    private lateinit var rlContent: RelativeLayout
    private lateinit var tvTitle: TextView
    private lateinit var tvLeftOption: TextView
    private lateinit var tvRightOption: TextView

    var title: String? = null
    var leftOption: String? = null
    var rightOption: String? = null
    var onLeftOptionClickListener: OnLeftOptionClickListener? = null //点击左侧选项的监听器
    var onRightOptionClickListener: OnRightOptionClickListener? = null //点击右侧选项的监听器
    var onDialogDismissListener: OnDialogDismissListener? = null //弹窗被关闭时的监听器

    interface OnLeftOptionClickListener {
        fun onLeftOptionClick()
    }

    interface OnRightOptionClickListener {
        fun onRightOptionClick()
    }

    interface OnDialogDismissListener {
        fun onDialogDismiss()
    }

    /**
     * The dismiss listener is called after the superclass dismissal; ways of closing that do not
     * go through this method do not notify it.
     */
    override fun dismiss() {
        super.dismiss()
        onDialogDismissListener?.onDialogDismiss()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.tv_left -> {
                dismiss()
                onLeftOptionClickListener?.onLeftOptionClick()
            }
            R.id.tv_right -> {
                dismiss()
                onRightOptionClickListener?.onRightOptionClick()
            }
            R.id.rl_outside -> {
                dismiss()
            }
            else -> {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.view_release_exit, container, false)
        rlOutside = view.findViewById(R.id.rl_outside)
        rlContent = view.findViewById(R.id.rl_content)
        tvTitle = view.findViewById(R.id.tv_title)
        tvLeftOption = view.findViewById(R.id.tv_left)
        tvRightOption = view.findViewById(R.id.tv_right)

        rlOutside.setOnClickListener(this)
        // With a listener of its own, the content layer consumes its own taps, which fall to the
        // empty else branch instead of reaching the outside layer.
        rlContent.setOnClickListener(this)
        tvLeftOption.setOnClickListener(this)
        tvRightOption.setOnClickListener(this)


        tvTitle.text = title
        tvLeftOption.text = leftOption
        tvRightOption.text = rightOption

        return view
    }

    /**
     * Reads the lateinit rlOutside, so it only works after onCreateView; calling it earlier throws
     * UninitializedPropertyAccessException.
     */
    fun setOutsideClickAble(enable: Boolean) {
        rlOutside.isClickable = enable
    }

    /**
     * 设置标题和左右选项的文字。
     *
     * @param title 标题文字。
     */
    fun setText(title: String?, leftOption: String?, rightOption: String?) {
        // Only stores the values, so text already shown on screen is not updated.
        this.title = title
        this.leftOption = leftOption
        this.rightOption = rightOption
    }

    fun show(fragmentManager: FragmentManager?) {
        try {
            // Showing after the manager has saved its state would throw, so the call is skipped
            // then, and any IllegalStateException that still occurs is swallowed.
            if (fragmentManager != null && !fragmentManager.isStateSaved) {
                show(fragmentManager, javaClass.simpleName)
            }
        } catch (e: IllegalStateException) {
        }
    }

}
