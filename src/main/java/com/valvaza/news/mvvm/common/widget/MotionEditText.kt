/*
 * Lets a subclass act on backspace before the text changes. It checks the three routes a delete
 * can take: the hardware key, a key event the soft keyboard sends through the input connection,
 * and the keyboard's deleteSurroundingText call.
 */
package com.valvaza.news.mvvm.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import androidx.appcompat.widget.AppCompatEditText

/**
 * An EditText that offers each delete press (hardware key, or the soft keyboard's key event or
 * one-character delete) to [clickDel] first; when it returns true the press is consumed.
 */
open class MotionEditText : AppCompatEditText {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /** Called before a delete press is applied; true consumes it. */
    open fun clickDel(): Boolean = false

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Only key-down reaches onKeyDown, so clickDel runs once per press. It also runs once per
        // auto-repeat while the key is held.
        if (keyCode == KeyEvent.KEYCODE_DEL && clickDel()) return true
        return super.onKeyDown(keyCode, event)
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        // When the base class offers no connection, null is passed on and no wrapper is made.
        val target = super.onCreateInputConnection(outAttrs) ?: return null
        return object : InputConnectionWrapper(target, true) {
            override fun sendKeyEvent(event: KeyEvent): Boolean {
                // Only ACTION_DOWN is offered to clickDel. The matching ACTION_UP always goes on
                // to the editor, so one press is never handled twice.
                if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DEL && clickDel()) {
                    return true
                }
                return super.sendKeyEvent(event)
            }

            override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
                // Only a plain backspace is offered: one character before the cursor and none
                // after. Longer or forward deletions pass straight through.
                if (beforeLength == 1 && afterLength == 0 && clickDel()) return true
                return super.deleteSurroundingText(beforeLength, afterLength)
            }
        }
    }
}
