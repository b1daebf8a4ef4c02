/*
 * Base observer for API calls that turns business error codes into toasts and then forwards the
 * failure to onError; a lost connection only shows a fixed message.
 */
package com.valvaza.news.mvvm.common.data.network

import app.observer.BaseObserver
import app.observer.DisposableOwner
import com.belrelor.arch.network.exception.ApiException
import com.valvaza.news.ValvazaApplication
import com.valvaza.news.mctlogin.activity.LoginActivity
import com.valvaza.news.mctutils.AppUtils
import com.valvaza.news.mctutils.UserSession
import com.valvaza.newslite.R

abstract class HttpResult<T>(disposableOwner: DisposableOwner) : BaseObserver<T>(disposableOwner) {
    override fun onBusinessServiceError(apiException: ApiException) {
        when (apiException.code) {
            0 -> AppUtils.showToast(apiException.localizedMessage)
            // Besides the toast, code 1010 clears the stored session and opens SMS login.
            1010 -> {
                AppUtils.showToast(apiException.localizedMessage)
                UserSession.clear()
                LoginActivity.startSmsLoginForReset(ValvazaApplication.getContext())
            }
            else -> {
                //集中处理错误码
                val id = AppUtils.getResources()
                        .getIdentifier("code_" + apiException.code, "string",
                                AppUtils.getPackageName())
                // getIdentifier returns 0 when no string matches, so code 2003 shows code_2003 if
                // it is defined and the server message otherwise.
                if (id > 0) {
                    AppUtils.showToastRes(id)
                } else {
                    AppUtils.showToast(apiException.localizedMessage)
                }
            }
        }
        // Runs for every code, so subclasses still get the failure after the toast.
        onError(apiException)
    }

    override fun onNoConnectivityError() {
        AppUtils.showToastRes(R.string.network_service_error)
    }

}
