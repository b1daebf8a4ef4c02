/*
 * Single shared ShareDialog callback that does nothing when the dialog is shown.
 */
package com.valvaza.news.mvvm.module.hottopics.adapter

import com.valvaza.news.mctshare.widget.ShareDialog

internal object NoOpShareCallback : ShareDialog.ShareCallback {
    override fun onShow() {}
}
