package ru.belnolor.web_viewer_api.interactor

/**
 * The headers the app's pages are requested with (session, language, device, location).
 */
interface WebViewerHeadersProvider {
    fun getHeaders(): MutableMap<String, String>
}
