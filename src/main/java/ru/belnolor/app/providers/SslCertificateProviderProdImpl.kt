/*
 * Always returns null, so this variant supplies no certificate stream.
 */
package ru.belnolor.app.providers

import java.io.InputStream
import ru.belnolor.network.SslCertificateProvider

class SslCertificateProviderProdImpl : SslCertificateProvider {

    override fun openCertificateStream(): InputStream? = null
}
