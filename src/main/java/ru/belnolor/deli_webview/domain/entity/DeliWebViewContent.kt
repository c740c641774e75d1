package ru.belnolor.deli_webview.domain.entity

import java.io.Serializable

/**
 * What a DeliWebView shows: a page by its address or inline HTML.
 */
sealed class DeliWebViewContent : Serializable {

    data class Url(val url: String) : DeliWebViewContent()

    data class Html(val html: String) : DeliWebViewContent()
}
