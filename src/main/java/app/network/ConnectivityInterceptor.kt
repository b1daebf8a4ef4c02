/*
 * Stops each OkHttp request before it is sent whenever the NetworkChecker reports no active
 * network.
 */
package app.network

import app.config.NetworkChecker
import com.belrelor.arch.network.exception.NoConnectivityException
import okhttp3.Interceptor
import okhttp3.Response

class ConnectivityInterceptor (private val networkChecker: NetworkChecker) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        if (!networkChecker.isNetworkActive) {
            throw NoConnectivityException()
        }
        // Otherwise passes on a newly built request carrying the same values.
        return chain.proceed(chain.request()!!.newBuilder().build())
    }
}
