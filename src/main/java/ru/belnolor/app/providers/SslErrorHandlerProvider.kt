/*
 * Builds a WebView SSL error handler that lets a page load past an untrusted-certificate error
 * only when the server certificate passes the trust manager that deliSslPinningProvider returns
 * for that host. The handler takes the host from the failing URL and pulls the X509 certificate
 * out of the SslError by reflection. It opens a raw resource that is passed with the host to
 * getPinning. Any other primary error, and any exception on the way, cancels the load and returns
 * false.
 */
package ru.belnolor.app.providers

import android.annotation.SuppressLint
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import java.security.cert.X509Certificate
import ru.belnolor.app.R
import ru.belnolor.deli_webview.domain.DeliWebViewSslErrorHandler
import ru.belnolor.ssl.DeliSslPinningProvider
import ru.belnolor.util.domain.ResourceManager

class SslErrorHandlerProvider(
    private val resourceManager: ResourceManager,
    private val deliSslPinningProvider: DeliSslPinningProvider,
) {

    fun createErrorHandler(): DeliWebViewSslErrorHandler {
        return object : DeliWebViewSslErrorHandler {
            @SuppressLint("WebViewClientOnReceivedSslError")
            override fun onSslError(handler: SslErrorHandler, error: SslError): Boolean {
                // When the URL has no host, the method returns false without calling either
                // proceed or cancel on the handler.
                val strHost = Uri.parse(error.url).host ?: return false

                val dskSslErrorTrusted = if (error.primaryError == SslError.SSL_UNTRUSTED) {
                    runCatching {
                        // X509-сертификат достаём из SslCertificate через рефлексию
                        val x509CertificateField = error.certificate.javaClass.getDeclaredField("mX509Certificate")
                        x509CertificateField.isAccessible = true
                        // The cast throws if the private field holds something else, and
                        // runCatching then reports failure.
                        val x509Certificate = x509CertificateField.get(error.certificate) as X509Certificate
                        val rawSslCertificate = resourceManager.openRawResource(R.raw.a)
                        val sslPinning = deliSslPinningProvider.getPinning(strHost, rawSslCertificate)

                        // checkServerTrusted signals rejection by throwing, so isSuccess is true
                        // only when every step above completed without an exception.
                        sslPinning.trustManager.checkServerTrusted(arrayOf(x509Certificate), "generic")
                    }.isSuccess
                } else {
                    false
                }

                // Past the host check, the handler gets exactly one of proceed or cancel, and the
                // returned value matches that choice.
                if (dskSslErrorTrusted) {
                    handler.proceed()
                } else {
                    handler.cancel()
                }

                return dskSslErrorTrusted
            }
        }
    }

}
