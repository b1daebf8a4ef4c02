/*
 * A share callback whose onShow does nothing.
 */
package com.valvaza.news.mvvm.module.relationship

import com.valvaza.news.mctshare.widget.ShareDialog

internal object EmptyShareListener : ShareDialog.ShareCallback {
    override fun onShow() {
        //do nothing
    }
}
