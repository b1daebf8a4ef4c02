/*
 * Rewrites each outgoing request on a copy: the customizer adds headers, then chooses a base url
 * from the encoded path, and wrapUrl builds the final url before the chain proceeds.
 */
package app.net.http.client.interceptor

import app.net.http.RequestCustomizer
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Lets a [RequestCustomizer] add its headers and move each request onto the base url that the
 * first path segment selects.
 */
class RequestCustomizerInterceptor(private val customizer: RequestCustomizer) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        customizer.addHeader(builder)
        // A null from getBaseUrl, or a string that HttpUrl.parse rejects, passes null to wrapUrl.
        val baseUrl = customizer.getBaseUrl(request.url().encodedPath())?.let { HttpUrl.parse(it) }
        builder.url(customizer.wrapUrl(baseUrl, request.url()))
        return chain.proceed(builder.build())
    }
}
