package ru.belnolor.settings.navigation.params

import java.io.Serializable

/**
 * Start params of the news screen: [isTrip] picks the trip feed instead of the default one.
 */
data class NewsStartParams(
    val isTrip: Boolean
) : Serializable
