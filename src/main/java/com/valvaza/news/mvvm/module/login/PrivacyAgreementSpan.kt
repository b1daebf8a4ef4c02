/*
 * A clickable span, colored by ColorClickableSpan from the four colors given, that opens
 * UserProtocolActivity with the privacy-agreement title string and the privacy policy URL when
 * tapped. The activity is started from the context passed to the constructor.
 */
package com.valvaza.news.mvvm.module.login

import android.content.Context
import android.view.View
import com.valvaza.news.mctbase.widget.textview.ColorClickableSpan
import com.valvaza.news.mctlogin.activity.UserProtocolActivity
import com.valvaza.news.mctutils.AppUtils
import com.valvaza.news.mctutils.WebUrls
import com.valvaza.newslite.R

internal class PrivacyAgreementSpan(private val context: Context, normalColor: Int, pressedBackgroundColor: Int, pressedColor: Int, selectedColor: Int):
    ColorClickableSpan(normalColor, pressedBackgroundColor, pressedColor, selectedColor) {
    override fun onSpanClick(widget: View) {
        UserProtocolActivity.start(context, AppUtils.getString2(R.string.login_agree_desc_private_agree), WebUrls.getPrivacyPolicyUrl())
    }
}
