package ru.belnolor.deli_webview.domain.entity

import java.io.Serializable

/**
 * What the web view shows: a page loaded from url, or html markup given directly.
 */
sealed class DeliWebViewContent : Serializable {
    data class Url(val url: String) : DeliWebViewContent()
    data class Html(val html: String) : DeliWebViewContent()
}
