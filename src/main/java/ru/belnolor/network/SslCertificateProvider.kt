package ru.belnolor.network

import java.io.InputStream

interface SslCertificateProvider {
    /**
     * The certificate to pin the API connection to, or null to use the system trust store.
     */
    fun openCertificateStream(): InputStream?
}
