/*
 * Supplies default request settings: JSON Accept and Content-Type headers, an https scheme, no
 * host and no extra query parameters.
 */
package app.net.http

import okhttp3.HttpUrl
import okhttp3.Request

open class DefaultRequestCustomizer : RequestCustomizer {

    open fun getScheme() = "https"

    open fun getHost(): String? = null

    override fun addHeader(builder: Request.Builder) {
        builder.addHeader("Accept", "application/json")
        builder.addHeader("Content-Type", "application/json")
    }

    /**
     * Both URL methods always throw, so subclasses that need them override them.
     */
    override fun wrapUrl(url: HttpUrl?, httpUrl: HttpUrl): HttpUrl =
        throw NullPointerException()

    override fun getBaseUrl(url: String): String? =
        throw NullPointerException()

    open fun addParameter(builder: HttpUrl.Builder) = Unit
}
