package com.belrelor.arch.network.exception

import java.io.IOException

class NoConnectivityException: IOException() {
    override fun getMessage(): String {
        return "No connectivity exception"
    }
}
