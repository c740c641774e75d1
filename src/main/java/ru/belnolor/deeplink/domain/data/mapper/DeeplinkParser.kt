package ru.belnolor.deeplink.domain.data.mapper

import ru.belnolor.deeplink.domain.data.entity.DeliDeeplink

interface DeeplinkParser {
    /**
     * The destination [link] names, or null when it names none this parser knows.
     */
    fun parse(link: String): DeliDeeplink?
}
