/*
 * Rewrites request URLs so the first path segment chooses a base URL and the rest of the path is
 * appended to it.
 */
package com.valvaza.news.mvvm.common.data.network

import app.config.TokenProvider
import app.net.http.DefaultRequestCustomizer
import app.net.http.UrlResolver
import okhttp3.HttpUrl
import okhttp3.Request

class ValvazaUrlProcessor(private val baseUrlProvider: UrlResolver, private val tokenProvider: TokenProvider) : DefaultRequestCustomizer() {

    override fun wrapUrl(originalUrl: HttpUrl?, url: HttpUrl): HttpUrl {
        if (originalUrl == null) {
            return url
        }
        // Drops the routing segment, so base path /api/ with /news/list becomes /api/list under
        // the original scheme, host and port.
        val newUrlBuilder = url.newBuilder().removePathSegment(0)
        addParameter(newUrlBuilder)
        val path = newUrlBuilder.build().encodedPath()
        val encodedPath = HttpUrl.parse((originalUrl.toString() + path).replace("//", "/"))
        newUrlBuilder.scheme(originalUrl.scheme()).host(originalUrl.host()).port(originalUrl.port())
        // If the joined string fails to parse, the path keeps the trimmed request path without the
        // base path.
        if (encodedPath != null) {
            newUrlBuilder.encodedPath(encodedPath.encodedPath())
        }
        return newUrlBuilder.build()
    }

    override fun getBaseUrl(urlPath: String): String? {
        // For /news/list the split gives "", news, list, so news is the key, and an empty second
        // part passes null instead.
        val key = urlPath.split("/")[1]
        val psiKey = if (key.isNotEmpty()) key else null
        return baseUrlProvider.getBaseUrl(psiKey)
    }

    override fun addHeader(builder: Request.Builder) {
        super.addHeader(builder)
    }

    override fun addParameter(builder: HttpUrl.Builder) {
        super.addParameter(builder)
    }
}
