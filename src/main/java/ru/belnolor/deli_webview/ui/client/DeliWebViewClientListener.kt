package ru.belnolor.deli_webview.ui.client

import android.net.Uri

/**
 * What a web view client reports to the widget it serves.
 */
interface DeliWebViewClientListener {

    fun onPageStarted(url: String)

    /** True when the widget handles [url] itself and the web view must not load it. */
    fun shouldOverrideUrlLoading(url: Uri): Boolean

    /** The page at [url] failed to load. */
    fun onLoadStarted(url: String)

    fun onPageFinished(url: String)
}
