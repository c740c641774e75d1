/*
 * Lists where the router can go. ExternalApp keeps only the deeplink and the store fallback links,
 * and Dialer keeps a phone number.
 */
package ru.belnolor.support.navigation

sealed class SupportPath {

    object Faq : SupportPath()

    object Helpdesk : SupportPath()

    data class Dialer(val phone: String) : SupportPath()

    data class ExternalApp(
        val deeplink: String,
        val fallbackStoreLinks: List<String>,
    ) : SupportPath()

    object Fos : SupportPath()

}
