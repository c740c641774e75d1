/*
 * Routes the web view's GET requests for configured domains through each domain's own OkHttp
 * client and adds the app's headers. Every other request, and any intercepted request that fails,
 * is left to the web view's normal loading. Certificate errors are handed to the configurator's
 * handler. shouldInterceptRequest finds the client, load builds and runs the call, and the
 * response is rebuilt as a WebResourceResponse.
 */
package ru.belnolor.web_viewer.client

import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import okhttp3.OkHttpClient
import okhttp3.Request
import ru.belnolor.deli_webview.domain.DeliWebViewConfigurator
import ru.belnolor.deli_webview.ui.client.DeliWebViewClient
import ru.belnolor.web_viewer_api.interactor.WebViewerHeadersProvider

/**
 * Loads the pages of the app's trusted domains through their own HTTP clients with the app's
 * headers (session, language, device); other pages load as the web view does. Certificate errors
 * go to the configured handler.
 */
class InterceptedWebViewClient(
    private val webViewConfigurator: DeliWebViewConfigurator,
    private val webViewerHeadersProvider: WebViewerHeadersProvider,
) : DeliWebViewClient() {

    /**
     * The web view calls this method off the main thread, which is why load can block on
     * execute().
     */
    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        val client = clientFor(request.url)
        if (client == null || request.method != "GET") return super.shouldInterceptRequest(view, request)
        // Any exception from the call or from building the response counts as "not intercepted",
        // and a null from load is handled the same way; both fall back to the web view's own
        // loading.
        return runCatching { load(client, request) }.getOrNull() ?: super.shouldInterceptRequest(view, request)
    }

    /**
     * super is not called, so the choice to proceed or cancel is left entirely to the configured
     * handler.
     */
    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        webViewConfigurator.getSslErrorHandler().onSslError(handler, error)
    }

    private fun clientFor(url: Uri): OkHttpClient? = webViewConfigurator.getDomainClients().entries
        .firstOrNull { (domain, _) -> (Uri.parse(domain.value).host ?: domain.value) == url.host }
        ?.value

    private fun load(client: OkHttpClient, request: WebResourceRequest): WebResourceResponse? {
        // The web view's own headers are copied first, then the app's headers. header() replaces
        // any earlier value with the same name, so the app's values win.
        val call = Request.Builder().url(request.url.toString()).apply {
            request.requestHeaders.forEach { (name, value) -> header(name, value) }
            webViewerHeadersProvider.getHeaders().forEach { (name, value) -> header(name, value) }
        }.build()
        val response = client.newCall(call).execute()
        // Returning null here makes the caller fall back to the web view's own loading.
        val body = response.body ?: return null
        val contentType = body.contentType()
        // For Content-Type text/html; charset=utf-8, the mime type is text/html and the encoding
        // is UTF-8. If there is no content type, text/html and UTF-8 are used.
        return WebResourceResponse(
            contentType?.let { "${it.type}/${it.subtype}" } ?: "text/html",
            contentType?.charset()?.name() ?: "UTF-8",
            response.code,
            response.message.ifBlank { "OK" },
            response.headers.toMap(),
            body.byteStream(),
        )
    }
}
