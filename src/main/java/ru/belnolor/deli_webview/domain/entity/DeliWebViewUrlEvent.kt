/*
 * Three page-load events, each carrying its URL; their equality comes from their data subclasses.
 */
package ru.belnolor.deli_webview.domain.entity

sealed class DeliWebViewUrlEvent(private val url: String) {
    data class Error(val url: String) : DeliWebViewUrlEvent(url)
    data class Finished(val url: String) : DeliWebViewUrlEvent(url)
    data class Started(val url: String) : DeliWebViewUrlEvent(url)
}
