package ru.belnolor.deli_webview.ui.client

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The client of a DeliWebView: it becomes the web view's client and passes page events to the
 * widget. Failures of the main page only are reported.
 */
open class DeliWebViewClient : WebViewClient() {

    private var listener: DeliWebViewClientListener? = null

    fun setListener(listener: DeliWebViewClientListener?) {
        this.listener = listener
    }

    fun setWebView(webView: WebView) {
        webView.webViewClient = this
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        listener?.onPageStarted(url)
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
        listener?.shouldOverrideUrlLoading(request.url) ?: false

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(view, request, error)
        if (request.isForMainFrame) listener?.onLoadStarted(request.url.toString())
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        listener?.onPageFinished(url)
    }
}
