/*
 * Declares a lookup from a possibly null URL to an optional base URL.
 */
package app.net.http

interface UrlResolver {
    fun getBaseUrl(url: String?): String?
}
