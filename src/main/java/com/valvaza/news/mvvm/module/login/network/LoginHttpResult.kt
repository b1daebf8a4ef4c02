/*
 * Base HTTP callback for login requests that toasts business errors before a subclass's onError
 * sees them. Code 1010 also clears UserSession and opens SMS login for reset from the application.
 * 10706 shows nothing, and 0 shows the server text. Any other code looks up a string named
 * code_<n>, e.g. 10704 looks for code_10704, and falls back to the server text. onError runs after
 * every branch.
 */
package com.valvaza.news.mvvm.module.login.network

import app.observer.DisposableOwner
import com.belrelor.arch.network.exception.ApiException
import com.valvaza.news.ValvazaApplication
import com.valvaza.news.mctlogin.activity.LoginActivity
import com.valvaza.news.mctutils.AppUtils
import com.valvaza.news.mctutils.UserSession
import com.valvaza.news.mvvm.common.data.network.HttpResult
import com.valvaza.newslite.R

abstract class LoginHttpResult<T>(disposableOwner: DisposableOwner) : HttpResult<T>(disposableOwner) {

    override fun onBusinessServiceError(apiException: ApiException){
        when(apiException.code){
            1010-> {
                AppUtils.showToastText(apiException.localizedMessage)
                UserSession.clear()
                LoginActivity.startSmsLoginForReset(ValvazaApplication.getInstance())
            }
            10706-> {

            }
            0-> AppUtils.showToastText(apiException.localizedMessage)
            else -> {
                val stringResId = AppUtils.getResources2().getIdentifier("code_" + apiException.code, "string", AppUtils.getPackageName2())
                // getIdentifier returns 0 when no such string exists, which selects the server
                // text.
                if (stringResId > 0) {
                    AppUtils.showToast(stringResId)
                } else {
                    AppUtils.showToastText(apiException.getLocalizedMessage())
                }
            }
        }
        onError(apiException)
    }

    /**
     * Shows a fixed network_service_error toast, whatever caused the failure.
     */
    override fun onNoConnectivityError() {
        AppUtils.showToast(R.string.network_service_error)
    }

}
