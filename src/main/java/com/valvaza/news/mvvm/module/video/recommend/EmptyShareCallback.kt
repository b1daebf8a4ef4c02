/*
 * ShareDialog callback whose only override, onShow, does nothing when the dialog appears.
 */
package com.valvaza.news.mvvm.module.video.recommend

import com.valvaza.news.mctshare.widget.ShareDialog

internal object EmptyShareCallback : ShareDialog.ShareCallback {
    override fun onShow() = Unit
}
