/*
 * IOException subclass whose message is always a fixed no-connectivity text.
 */
package com.belrelor.arch.network.exception

import java.io.IOException

class NoConnectivityException: IOException() {
    override val message: String
        get() = "No connectivity exception"
}
