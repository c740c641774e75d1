package ru.belnolor.deli_webview.domain

import android.net.http.SslError
import android.webkit.SslErrorHandler

interface DeliWebViewSslErrorHandler {
    /**
     * Proceeds or cancels through [handler]; true when the page may go on loading.
     */
    fun onSslError(handler: SslErrorHandler, error: SslError): Boolean
}
