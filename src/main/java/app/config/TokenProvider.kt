/*
 * Lets network code read the current request token without knowing where it is kept.
 */
package app.config

/**
 * Supplies the token the network stack adds to requests; null when there is none.
 */
interface TokenProvider {
    val token: String?
}
