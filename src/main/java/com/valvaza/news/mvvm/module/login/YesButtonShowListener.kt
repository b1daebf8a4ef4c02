/*
 * When the dialog opens, marks the btn_yes TextView found inside the given view as selected, so it
 * draws in its selected state.
 */
package com.valvaza.news.mvvm.module.login

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import com.valvaza.newslite.R

class YesButtonShowListener(private val v: View): DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {
        val btn = v.findViewById<TextView>(R.id.btn_yes)
        btn.isSelected = true
    }

}
