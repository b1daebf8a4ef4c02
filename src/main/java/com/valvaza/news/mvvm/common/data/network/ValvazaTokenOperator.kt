/*
 * Implements TokenProvider with methods that keep nothing: the token and refresh calls return
 * null, the last update time is 0, and both updates do nothing.
 */
package com.valvaza.news.mvvm.common.data.network

import app.config.TokenProvider

class ValvazaTokenOperator : TokenProvider {

    @Synchronized
    fun updateToken(token: String) {

    }

    fun getLastUpdateTokenTime(): Long {
        return 0
    }

    fun updateUpdateTokenLastTime(time: Long) {

    }

    fun callRefreshUserTokenApi(): String? {
        return null
    }

    override val token: String?
        get() {
            return null

        }
}
