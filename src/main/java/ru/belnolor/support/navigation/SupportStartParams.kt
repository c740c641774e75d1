package ru.belnolor.support.navigation

import java.io.Serializable

/**
 * Start params of the support screen: [source] tells analytics where support was opened from.
 */
data class SupportStartParams(
    val source: Source
) : Serializable {

    enum class Source {
        MENU,
        MAP,
        KYC,
        DEEPLINK,
    }
}
