/*
 * A Tencent IUiListener whose completion, cancel and error callbacks all ignore what they receive.
 */
package com.valvaza.news.mvvm.module.login

import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError

internal class LoginUiListener : IUiListener {
    override fun onComplete(o: Any) {

    }

    override fun onCancel() {

    }

    override fun onError(uiError: UiError) {
    }
}
