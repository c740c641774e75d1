/*
 * Supplies the web view layer with one OkHttp client per allowed domain and a single SSL error
 * handler. Every dependency is Lazy, and both results are built on first request and reused
 * afterwards, so nothing is resolved when the object is constructed.
 */
package ru.belnolor.app.providers

import okhttp3.OkHttpClient
import ru.belnolor.app.providers.webview.DomainWhiteListProvider
import ru.belnolor.deli_webview.domain.DeliWebViewConfigurator
import ru.belnolor.deli_webview.domain.DeliWebViewSslErrorHandler
import ru.belnolor.deli_webview.domain.entity.DeliWebViewDomain
import ru.belnolor.network.ApiUrl
import ru.belnolor.network.providers.OkHttpProvider

class DeliWebViewConfiguratorImpl(
    private val apiUrl: Lazy<ApiUrl>,
    private val domainWhiteListProvider: Lazy<DomainWhiteListProvider>,
    private val okHttpProvider: Lazy<OkHttpProvider>,
    private val sslErrorHandlerProvider: Lazy<SslErrorHandlerProvider>,
) : DeliWebViewConfigurator {
    /**
     * The API base URL is added first and the whitelist entries after it through putAll. If a
     * whitelist entry equals the base domain, its client replaces the base one. Each entry gets
     * its own createClient(false) call.
     */
    private val clientsByDomain by lazy {
        buildMap {
            val baseUrl = DeliWebViewDomain(apiUrl.value.baseUrl)
            put(baseUrl, okHttpProvider.value.createClient(false))
            putAll(buildClientsByDomain())
        }
    }

    /**
     * Created on the first getSslErrorHandler() call; every later call returns the same instance.
     */
    private val sslHandler by lazy { sslErrorHandlerProvider.value.createErrorHandler() }

    /**
     * associate keeps the last value for a key, so a domain listed twice ends up with a single
     * entry.
     */
    private fun buildClientsByDomain(): Map<DeliWebViewDomain, OkHttpClient> {
        return domainWhiteListProvider.value.getWhiteList()
            .associate { DeliWebViewDomain(it) to okHttpProvider.value.createClient(false) }
    }

    override fun getDomainClients(): Map<DeliWebViewDomain, OkHttpClient> = clientsByDomain

    override fun getSslErrorHandler(): DeliWebViewSslErrorHandler = sslHandler
}
