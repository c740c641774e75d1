package ru.belnolor.deeplink.domain.navigation

import ru.belnolor.deeplink.domain.data.entity.DeliDeeplink

interface DeeplinkRouter {

    /**
     * Opens the screen [deeplink] names.
     */
    fun route(deeplink: DeliDeeplink)

    /**
     * Parses a deeplink or universal link and opens the screen it names.
     */
    fun routeUrl(deeplink: String)
}
