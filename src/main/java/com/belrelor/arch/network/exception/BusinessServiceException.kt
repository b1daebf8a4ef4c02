/*
 * Runtime error with a business code and optional response JSON.
 */
package com.belrelor.arch.network.exception

class BusinessServiceException(
    val code: Int = 0,
    message: String?,
    val responseJson: String? = null
) : RuntimeException(message)
