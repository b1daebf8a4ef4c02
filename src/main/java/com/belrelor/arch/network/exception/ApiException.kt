/*
 * A single exception class carries a Kind tag instead of using subclasses. The private constructor
 * forces creation through the factory functions, and each factory fixes the kind and fills only
 * the fields that kind uses. Callers branch on kind or the is...Kind helpers; code, url and
 * responseJson stay 0 or null unless a factory sets them.
 */
package com.belrelor.arch.network.exception

/**
 * The one error type the Kotlin network stack hands to observers: ErrorHandlingCallAdapterFactory
 * maps every failure to one of these, and the repositories raise one for a missing cache entry.
 */
class ApiException private constructor(
    val kind: Kind,
    val code: Int = 0,
    message: String?,
    val url: String? = null,
    val responseJson: String? = null
) : RuntimeException(message) {

    /**
     * Each value has an is...Kind helper below. A new kind also needs its own factory, because the
     * constructor is private.
     */
    enum class Kind { HTTP, NETWORK, NO_CONNECT, TOKEN, BUSINESS_SERVICE, CACHE, UNEXPECTED }

    fun isHttpKind() = kind == Kind.HTTP
    fun isNetworkKind() = kind == Kind.NETWORK
    fun isNoConnectKind() = kind == Kind.NO_CONNECT
    fun isTokenKind() = kind == Kind.TOKEN
    fun isBusinessServiceKind() = kind == Kind.BUSINESS_SERVICE
    fun isCacheKind() = kind == Kind.CACHE
    fun isUnexpectedKind() = kind == Kind.UNEXPECTED

    companion object {
        @JvmStatic
        fun httpError(statusCode: Int, url: String?, msg: String?) = ApiException(Kind.HTTP, statusCode, msg, url)

        @JvmStatic
        fun networkError(message: String?) = ApiException(Kind.NETWORK, message = message)

        @JvmStatic
        fun noConnectivityError(message: String?) = ApiException(Kind.NO_CONNECT, message = message)

        @JvmStatic
        fun tokenInvalidError(message: String?) = ApiException(Kind.TOKEN, message = message)

        /** A response whose state is not success; code is that state, json the whole body. */
        @JvmStatic
        fun businessServiceError(code: Int, message: String?, responseJson: String?) =
            ApiException(Kind.BUSINESS_SERVICE, code, message, responseJson = responseJson)

        /** Nothing cached (or the cache expired) where a repository needs a value. */
        @JvmStatic
        fun emptyData(message: String?) = ApiException(Kind.CACHE, message = message)

        @JvmStatic
        fun unexpectedError(message: String?) = ApiException(Kind.UNEXPECTED, message = message)
    }
}
