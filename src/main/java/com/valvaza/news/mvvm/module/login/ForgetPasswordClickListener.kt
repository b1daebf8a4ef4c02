/*
 * Opens the reset-password screen from the clicked view's context; a null view throws.
 */
package com.valvaza.news.mvvm.module.login

import android.view.View

object ForgetPasswordClickListener: View.OnClickListener {
    override fun onClick(v: View?) {
        ResetPasswordActivity.Launcher.start(v!!.context)
    }
}
