/*
 * Runtime error with a fixed message for an invalid token.
 */
package com.belrelor.arch.network.exception

class TokenInvalidException : RuntimeException("token is invalid.") {
}
