package ru.belnolor.deeplink.domain.navigation

interface DeeplinkRouter {

    /**
     * Parses a deeplink or universal link and opens the screen it names.
     */
    fun routeUrl(deeplink: String)
}
