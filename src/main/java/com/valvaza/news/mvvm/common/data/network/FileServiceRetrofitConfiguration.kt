/*
 * Supplies network settings for file transfers: a short connect timeout with long read and write
 * timeouts, a fixed base URL, a connectivity check through the app context, and no token.
 */
package com.valvaza.news.mvvm.common.data.network

import app.config.NetworkChecker
import app.config.NetworkConfig
import app.config.TokenProvider
import com.valvaza.news.ValvazaApplication
import com.valvaza.news.mctutils.NetworkUtils

class FileServiceRetrofitConfiguration : NetworkConfig {

    override val connectTimeout: Long = 10

    /**
     * Read and write limits are twelve times the connect limit, which leaves room for large
     * request and response bodies.
     */
    override val readTimeout: Long = 120

    override val writeTimeout: Long = 120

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
