/*
 * Full-screen dialog for entering a video title. As the user types, a text watcher enables or
 * greys out the confirm button and updates a character counter. A host activity that implements
 * TitleInputCallback is captured in onAttach. It supplies the starting title and receives the
 * confirmed one. initView attaches the watcher before it clears the field and loads the initial
 * title, so those setText calls run through the same styling logic. Tapping outside the input area
 * dismisses without any callback.
 */
package com.valvaza.news.mvvm.module.publish.video

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.event.LiveEventBus
import com.valvaza.news.mvvm.common.ui.FullScreenDialogFragment
import com.valvaza.newslite.R

class InputVideoTitleDialog : FullScreenDialogFragment() {

    override fun getLayoutRes(): Int {
        return R.layout.dialog_input_video_title
    }

    override fun initData() {

    }

    override fun initEventSubscribe(bus: LiveEventBus) {

    }

    override fun initView(rootView: View) {
        // Resize the dialog window when the soft keyboard opens so the input field and confirm
        // button stay above it.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        requireView().findViewById<EditText>(R.id.et_title).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Blank means empty or whitespace only, so "   " keeps confirm disabled even
                // though the counter then reads 3/200.
                if (s != null && !s.isBlank()) {
                    requireView().findViewById<TextView>(R.id.tv_confirm).apply {
                        isEnabled = true
                        setBackgroundResource(R.drawable.btn_next_bg_red)
                        setTextColor(ContextCompat.getColor(rootView.context, com.chaychan.uikit.R.color.white))
                    }
                } else {
                    requireView().findViewById<TextView>(R.id.tv_confirm).apply {
                        isEnabled = false
                        setBackgroundResource(R.drawable.btn_input_title_confirm_grey)
                        setTextColor(ContextCompat.getColor(rootView.context, R.color.color_b32a3c58))
                    }
                }
                // Counts raw length including spaces and newlines; the 200 is only displayed, and
                // nothing in this code caps the input.
                requireView().findViewById<TextView>(R.id.tv_count).text = "${countChars(s)}/200"
            }
        })
        requireView().findViewById<TextView>(R.id.tv_confirm).apply {
            isEnabled = false
            setBackgroundResource(R.drawable.btn_next_bg_grey)
            setTextColor(ContextCompat.getColor(rootView.context, R.color.color_33ffffff))
        }
        // Setting text fires the watcher, so the confirm button ends up in the blank-text style
        // and the counter reads 0/200 before any initial title loads.
        requireView().findViewById<EditText>(R.id.et_title).setText("")
        requireView().findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // Trim first, then turn remaining newlines into spaces: "  Day\ntrip " becomes "Day
            // trip".
            val title = requireView().findViewById<EditText>(R.id.et_title).text.toString().trim().replace("\n", " ")
            callback?.onTitleConfirmed(title)
            dismiss()
        }
        requireView().findViewById<ConstraintLayout>(R.id.cl_input).setOnClickListener(EmptyClickListener)
        rootView.setOnClickListener {
            dismiss()
        }
        // Runs after the watcher is attached, so a non-blank initial title enables confirm and
        // sets the counter straight away.
        callback?.let {
            requireView().findViewById<EditText>(R.id.et_title).setText(it.getInitialTitle())
        }
        requireView().findViewById<EditText>(R.id.et_title).requestFocus()

    }

    private fun countChars(s: CharSequence?) = if (TextUtils.isEmpty(s)) 0 else s!!.length
    /**
     * Set only in onAttach when the host context implements TitleInputCallback; otherwise it stays
     * null, the initial title is never loaded, and a confirmed title is dropped while the dialog
     * still closes.
     */
    private var callback: TitleInputCallback? = null


    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is TitleInputCallback) {
            callback = context
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun dismiss() {
        super.dismiss()
    }

    interface TitleInputCallback {
        fun getInitialTitle(): String?
        fun onTitleConfirmed(title: String?)
    }

    // Consumes clicks on the input area so they don't reach the root view's dismiss listener
    private object EmptyClickListener : View.OnClickListener {
        override fun onClick(p0: View?) {

        }
    }
}
