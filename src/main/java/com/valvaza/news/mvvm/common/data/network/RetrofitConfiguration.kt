/*
 * Supplies default API network settings: connect, read and write timeouts of 15 each, a fixed base
 * URL, a connectivity check through the app context, and no token.
 */
package com.valvaza.news.mvvm.common.data.network

import app.config.NetworkChecker
import app.config.NetworkConfig
import app.config.TokenProvider
import com.valvaza.news.ValvazaApplication
import com.valvaza.news.mctutils.NetworkUtils

class RetrofitConfiguration : NetworkConfig {

    override val connectTimeout: Long = 15

    override val readTimeout: Long = 15

    override val writeTimeout: Long = 15

    /**
     * Zero here, and only this class can change it.
     */
    override var callTimeout: Long = 0
        private set

    val servicesHost = "https"

    override val baseUrl: String = "http://test.api.example/"

    override val networkChecker: NetworkChecker = object : NetworkChecker {
        override val isNetworkActive: Boolean
            get() = NetworkUtils.isNetworkAvailable(ValvazaApplication.getContext())
    }

    override val tokenProvider: TokenProvider = object : TokenProvider {
        override val token: String?
            get() = null
    }
}
