/*
 * Hides and shows the soft keyboard through the system InputMethodManager. Hiding works from any
 * activity window. Showing focuses the field first and asks for the keyboard a moment later.
 */
package com.valvaza.news.mvvm.common.helper

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

object SoftKeyboardHelper {

    /** Hides the soft keyboard from the window of the activity's focused view (or its decor view). */
    fun hideKeyboard(activity: Activity) {
        // With nothing focused, the decor view's token still names the window, so hiding always
        // has a token.
        val view = activity.currentFocus ?: activity.window.decorView
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Focuses [editText] and shows the keyboard for it after a short delay, once the window can
     * take the input.
     */
    fun delayedShowKeyboardFocusOnEditText(context: Context, editText: EditText) {
        editText.requestFocus()
        // The request is posted on the field itself, so it runs on the main thread after 200 ms.
        // SHOW_IMPLICIT asks for the keyboard without forcing it.
        editText.postDelayed({
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        }, 200)
    }
}
