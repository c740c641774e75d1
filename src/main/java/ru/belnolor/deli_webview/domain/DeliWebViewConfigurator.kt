package ru.belnolor.deli_webview.domain

import okhttp3.OkHttpClient
import ru.belnolor.deli_webview.domain.entity.DeliWebViewDomain

/**
 * The app's network setup for its web views: the HTTP client of each trusted domain and the
 * handler of certificate errors.
 */
interface DeliWebViewConfigurator {

    fun getDomainClients(): Map<DeliWebViewDomain, OkHttpClient>

    fun getSslErrorHandler(): DeliWebViewSslErrorHandler
}
