/*
 * Builds an SSLSocketFactory whose trust decisions go to the platform's default X509 trust
 * manager. createSocketFactory puts one TrustAllManager into an SSLContext for the "SSL" protocol,
 * with default key managers and a fresh SecureRandom. TrustAllManager forwards every check and its
 * issuer list to that delegate.
 */
package app.net.ssl

import android.annotation.SuppressLint

import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.X509Certificate

import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class UnsafeSslSocketFactory {

    companion object {
        fun createSocketFactory(): SSLSocketFactory {
            val trustAllCerts = arrayOf(TrustAllManager())
            val sslContext = SSLContext.getInstance("SSL")
            sslContext.init(null, trustAllCerts, SecureRandom())
            return sslContext.socketFactory
        }
    }

    @SuppressLint("TrustAllX509TrustManager")
    class TrustAllManager : X509TrustManager {
        /**
         * Built per instance, so each TrustAllManager loads the default trust store when
         * constructed.
         */
        private val delegate: X509TrustManager = defaultTrustManager()

        override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {
            delegate.checkClientTrusted(chain, authType)
        }

        override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {
            delegate.checkServerTrusted(chain, authType)
        }

        override fun getAcceptedIssuers(): Array<X509Certificate> {
            return delegate.acceptedIssuers
        }

        private fun defaultTrustManager(): X509TrustManager {
            val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            // A null KeyStore makes the factory use the platform's default trusted certificates;
            // first() throws if no X509 manager comes back.
            factory.init(null as KeyStore?)
            return factory.trustManagers.filterIsInstance<X509TrustManager>().first()
        }
    }
}
