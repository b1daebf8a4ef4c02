/*
 * Wraps a Retrofit instance whose OkHttp client takes its timeouts and base url from
 * NetworkConfig, and hands out service proxies through create. The Builder collects interceptors
 * and factories in call order, and build applies them in that order. So the connectivity
 * interceptor always runs before any added one, and Retrofit consults converter and call adapter
 * factories in the order they were added.
 */
package app.net.http.client

import app.config.NetworkConfig
import app.network.ConnectivityInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * One Retrofit client built from a [NetworkConfig]: its base url and timeouts, a connectivity
 * check first, then the interceptors, converters and call adapters added to the [Builder].
 */
class ApiClient private constructor(private val retrofit: Retrofit) {

    /**
     * Each call returns a proxy from the same Retrofit instance, so all services share one OkHttp
     * client and its connection pool.
     */
    fun <T> create(service: Class<T>): T = retrofit.create(service)

    class Builder(private val config: NetworkConfig) {
        private val interceptors = mutableListOf<Interceptor>()
        private val converterFactories = mutableListOf<Converter.Factory>()
        private val callAdapterFactories = mutableListOf<CallAdapter.Factory>()

        fun addInterceptor(interceptor: Interceptor) = apply { interceptors.add(interceptor) }

        fun addConverterFactory(factory: Converter.Factory) = apply { converterFactories.add(factory) }

        fun addCallAdapterFactory(factory: CallAdapter.Factory) = apply { callAdapterFactories.add(factory) }

        // Can be called more than once; each call builds a separate OkHttp client from the lists
        // as they stand at that moment.
        fun build(): ApiClient {
            val okHttp = OkHttpClient.Builder()
                .connectTimeout(config.connectTimeout, TimeUnit.SECONDS)
                .readTimeout(config.readTimeout, TimeUnit.SECONDS)
                .writeTimeout(config.writeTimeout, TimeUnit.SECONDS)
                .callTimeout(config.callTimeout, TimeUnit.SECONDS)
                .addInterceptor(ConnectivityInterceptor(config.networkChecker))
            interceptors.forEach { okHttp.addInterceptor(it) }
            // Retrofit's baseUrl throws IllegalArgumentException for an invalid url, and requires
            // a trailing '/' when the url has path segments.
            val retrofit = Retrofit.Builder().baseUrl(config.baseUrl).client(okHttp.build())
            converterFactories.forEach { retrofit.addConverterFactory(it) }
            callAdapterFactories.forEach { retrofit.addCallAdapterFactory(it) }
            return ApiClient(retrofit.build())
        }
    }
}
