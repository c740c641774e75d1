package ru.belnolor.deli_webview.presentation.data

/**
 * What the web view widget shows: the loader, the page, or a placeholder with its message.
 */
sealed class DeliWebViewContentState {
    object Loader : DeliWebViewContentState()
    object Content : DeliWebViewContentState()
    data class PlaceHolder(val data: DeliWebViewPlaceholderData) : DeliWebViewContentState()
}

/**
 * [actionId] is reported when the placeholder's button is tapped.
 */
data class DeliWebViewPlaceholderData(
    val text: String,
    val actionText: String,
    val actionId: String,
)
