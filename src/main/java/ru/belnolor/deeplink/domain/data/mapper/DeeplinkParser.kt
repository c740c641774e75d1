package ru.belnolor.deeplink.domain.data.mapper

import ru.belnolor.deeplink.domain.data.entity.DeliDeeplink

interface DeeplinkParser {

    /**
     * The deeplink [link] names, or null when it names none the app knows.
     */
    fun parse(link: String): DeliDeeplink?
}
