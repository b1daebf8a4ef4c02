/*
 * Drives a Twitter sign-in from an activity: login starts authorization, and the activity forwards
 * its results through onActivityResult. When a session is granted, the account is verified before
 * the listener gets the user's id, name, image and location. The activity is held weakly. Failures
 * at either the authorization or the verification step are logged and passed to the listener's
 * onError.
 */
package com.valvaza.news.share

import android.app.Activity
import android.content.Intent
import com.valvaza.news.mvvm.common.eventtrack.mxlog.ActionEvent
import com.valvaza.news.mvvm.common.eventtrack.mxlog.EventLogger
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.Twitter
import com.twitter.sdk.android.core.TwitterCore
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.TwitterSession
import com.twitter.sdk.android.core.identity.TwitterAuthClient
import com.twitter.sdk.android.core.internal.CommonUtils
import com.twitter.sdk.android.core.models.User
import java.lang.ref.WeakReference

class TwitterLoginHelper(activity: Activity) {

    /**
     * Weak, so a finished activity can be collected while the helper lives.
     */
    private val activityRef = WeakReference(activity)
    @Volatile
    private var authClient: TwitterAuthClient = TwitterAuthClient()

    /**
     * Getting the core instance fails when the SDK has not been set up; the error is only logged,
     * so construction still succeeds.
     */
    init {
        try {
            // 用于判断Twitter是否初始化，如果没有初始化抛异常
            TwitterCore.getInstance()
        } catch (e: java.lang.IllegalStateException) {
            Twitter.getLogger().e("Twitter", e.message)
        }
    }

    /**
     * Must be called from the activity's onActivityResult; only results with the auth client's
     * request code are handed on, and others are ignored.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == authClient.requestCode) {
            authClient.onActivityResult(requestCode, resultCode, data)
        }
    }


    /**
     * A null listener throws at once; a missing or finishing activity is reported through the
     * SDK's log-or-throw helper before authorization is requested.
     */
    fun login(callback: TwitterLoginListener?) {
        if (null == callback) {
            throw IllegalArgumentException("OnTwitterLoginListener cannot be null")
        } else {
            activityRef.get()?.let {
                if (it.isFinishing) {
                    CommonUtils.logOrThrowIllegalStateException("Twitter", "TwitterLoginButton requires an activity. Override getActivity to provide the activity for this button.")
                }
            } ?: CommonUtils.logOrThrowIllegalStateException("Twitter", "TwitterLoginButton requires an activity. Override getActivity to provide the activity for this button.")

            authClient.authorize(activityRef.get(), LoginCallback(callback))
        }
    }


    class LoginCallback(private val listener: TwitterLoginListener) : Callback<TwitterSession>() {
        override fun failure(exception: TwitterException) {
            EventLogger.log(ActionEvent.apiCallback(System.currentTimeMillis(), false, "TwitterHelper.login", exception.message))
            listener.onError(exception)
        }

        /**
         * Once a session is granted, the credentials are checked with a second asynchronous call,
         * and only that call's result reaches the listener.
         */
        override fun success(result: Result<TwitterSession>) {
            val twitterApiClient = TwitterCore.getInstance().getApiClient(result.data)
            val call = twitterApiClient.accountService.verifyCredentials(true, true, true)
            call.enqueue(object : Callback<User>() {
                override fun failure(exception: TwitterException) {
                    EventLogger.log(ActionEvent.apiCallback(System.currentTimeMillis(), false, "TwitterHelper.login.verifyCredentials", exception.message))
                    listener.onError(exception)
                }

                override fun success(userResult: Result<User>) {
                    userResult.data?.let { user ->
                        EventLogger.log(ActionEvent.apiCallback(System.currentTimeMillis(), true, "TwitterHelper.login.verifyCredentials", "success"))
                        listener.onLoginSuccess(user.idStr, user.name, user.profileImageUrl, user.location)
                    }
                }
            })
        }
    }

    interface TwitterLoginListener {
        fun onLoginSuccess(userId: String, name: String, profileImageUrl: String?, location: String?)
        fun onError(exception: Exception)
    }
}
