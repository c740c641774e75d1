/*
 * Lists the support entries a screen can show: two objects with no data, and data classes for an
 * app's links, a phone number or an unread count.
 */
package ru.belnolor.support.domain.entity

sealed class SupportItem {

    object Faq : SupportItem()

    object Helpdesk : SupportItem()

    data class ExternalApp(
        val id: String,
        val name: String,
        val deeplink: String,
        val fallbackStoreLinks: List<String>,
    ) : SupportItem()

    data class Call(val phone: String) : SupportItem()

    data class Fos(val unreadMessages: Int) : SupportItem()

}
