package app.config

/**
 * Defines all the configurable values needed for the Network module.
 */
interface NetworkConfig {

    /**
     * Exposed to the network module alongside the checker, which ConnectivityInterceptor consults
     * before each request.
     */
    val tokenProvider: TokenProvider

    val networkChecker: NetworkChecker

    /** The base url of the server aka domain name. */
    val baseUrl: String

    /** The timeout of established connection */
    val connectTimeout: Long

    /** The timeout of reading data */
    val readTimeout: Long

    /** The timeout of writing data */
    val writeTimeout: Long

    /** The timeout for the entire HTTP request */
    val callTimeout: Long

}
