/*
 * Dialog button listener that only dismisses its dialog, shared through one companion instance
 * because it keeps no state.
 */
package com.valvaza.news.mctmine.fragment

import android.content.DialogInterface

internal class DismissClickListener private constructor() : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    companion object {
        val instance: DismissClickListener = DismissClickListener()
    }
}
