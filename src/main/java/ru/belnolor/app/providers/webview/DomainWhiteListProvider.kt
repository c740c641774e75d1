package ru.belnolor.app.providers.webview

/**
 * Hosts, besides the API's own, that the web view may open.
 */
interface DomainWhiteListProvider {
    fun getWhiteList(): List<String>
}
