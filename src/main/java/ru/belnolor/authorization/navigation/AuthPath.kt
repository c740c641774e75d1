/*
 * Lists the navigation commands of the authorization flow, which the router handles in `accept`.
 * The objects carry no data, while the data classes carry a phone prefill and stack flag, web view
 * parameters, or a stories feed with its favorite flag.
 */
package ru.belnolor.authorization.navigation

import ru.belnolor.web_viewer_api.navigation.params.DeliWebViewStartParams

sealed class AuthPath {
    object Onboarding : AuthPath()

    data class Phone(
        val number: String? = null,
        val addToStack: Boolean = true,
    ) : AuthPath()

    object SmsCode : AuthPath()

    object Registration : AuthPath()

    object Deny : AuthPath()

    object Main : AuthPath()

    object CountrySelection : AuthPath()

    data class WebContent(val params: DeliWebViewStartParams) : AuthPath()

    data class InAppStories(val feed: String, val showAddToFavorite: Boolean) : AuthPath()

    object Up : AuthPath()

    object AccountMergeDuplicates : AuthPath()
}
