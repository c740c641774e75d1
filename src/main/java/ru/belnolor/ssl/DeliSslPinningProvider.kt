/*
 * Turns a certificate stream into TLS settings. The certificates go into an empty in-memory key
 * store. A trust manager built from that store backs a TLS context. A hostname check is added, and
 * the three parts are returned together as SslPinning for an HTTP client.
 */
package ru.belnolor.ssl

import java.io.InputStream
import java.net.URI
import java.security.KeyStore
import java.security.cert.CertificateFactory
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class DeliSslPinningProvider {

    /**
     * Builds settings that trust only [certificate] (X.509, PEM or DER; the stream is closed) for
     * [url], which may be a full address or a bare host name.
     */
    fun getPinning(url: String, certificate: InputStream): SslPinning {
        // A full address gives its host part. A bare host name parses as a path with a null host,
        // and an unparsable string throws; both fall back to the raw input.
        val host = runCatching { URI(url).host }.getOrNull() ?: url
        val keyStore = KeyStore.getInstance(KeyStore.getDefaultType()).apply {
            // Loading with null creates an empty store, so only the certificates added below are
            // in it.
            load(null, null)
            certificate.use {
                // Each certificate in the stream gets an indexed alias; a file holding two gets
                // pinned_0 and pinned_1.
                CertificateFactory.getInstance("X.509").generateCertificates(it).forEachIndexed { index, cert ->
                    setCertificateEntry("pinned_$index", cert)
                }
            }
        }
        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        trustManagerFactory.init(keyStore)
        // first() throws NoSuchElementException if the factory returns no X509 trust manager.
        val trustManager = trustManagerFactory.trustManagers.filterIsInstance<X509TrustManager>().first()
        // Null key managers and a null random source mean no client certificate and the default
        // randomness.
        val sslContext = SSLContext.getInstance("TLS").apply { init(null, arrayOf(trustManager), null) }
        val defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier()
        return SslPinning(
            sslSocketFactory = sslContext.socketFactory,
            trustManager = trustManager,
            hostnameVerifier = HostnameVerifier { hostname, session ->
                hostname.equals(host, ignoreCase = true) || defaultVerifier.verify(hostname, session)
            }
        )
    }
}
