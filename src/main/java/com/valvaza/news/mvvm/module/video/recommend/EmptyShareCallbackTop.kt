/*
 * No-op ShareDialog callback, used when showShareDialog is the first path to create the adapter's
 * share dialog.
 */
package com.valvaza.news.mvvm.module.video.recommend

import com.valvaza.news.mctshare.widget.ShareDialog

internal object EmptyShareCallbackTop : ShareDialog.ShareCallback { override fun onShow() = Unit }
