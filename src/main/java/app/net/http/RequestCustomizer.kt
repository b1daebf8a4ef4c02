/*
 * Declares hooks that add headers to a request and build its URLs.
 */
package app.net.http

import okhttp3.HttpUrl
import okhttp3.Request

interface RequestCustomizer {

    fun addHeader(builder: Request.Builder)

    fun getBaseUrl(url: String): String?

    fun wrapUrl(url: HttpUrl?, httpUrl: HttpUrl) : HttpUrl

}
