/*
 * No-op ShareDialog callback, handed to the shared share dialog when the more menu's share action
 * creates it first.
 */
package com.valvaza.news.mvvm.module.video.recommend

import com.valvaza.news.mctshare.widget.ShareDialog

internal object EmptyShareCallbackNested : ShareDialog.ShareCallback {
	override fun onShow() = Unit
}
