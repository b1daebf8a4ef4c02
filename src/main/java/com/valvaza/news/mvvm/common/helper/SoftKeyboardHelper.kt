package com.valvaza.news.mvvm.common.helper

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * Shows and hides the soft keyboard (written for PublishNewsFeedActivity from its calls).
 */
object SoftKeyboardHelper {

    /** Delay before the keyboard is asked for, so the edit text is laid out and focusable. */
    private const val SHOW_DELAY_MS = 200L

    /** Hides the keyboard of the window the activity's focused view (or decor view) belongs to. */
    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        val view: View = activity.currentFocus ?: activity.window.decorView
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Focuses the edit text and, after a short delay, shows the keyboard for it. */
    @JvmStatic
    fun delayedShowKeyboardFocusOnEditText(context: Context, editText: EditText) {
        editText.requestFocus()
        editText.postDelayed({
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        }, SHOW_DELAY_MS)
    }
}
