/*
 * Returns a fixed whitelist of two domain names, rebuilt on each call.
 */
package ru.belnolor.app.utils

import ru.belnolor.app.providers.webview.DomainWhiteListProvider

class DomainWhiteListProviderImpl : DomainWhiteListProvider {
    override fun getWhiteList() = listOf(
        "partner-one.example",
        "partner-two.example"
    )
}
