package ru.belnolor.car.data.analytics

/**
 * Sends the car screens' analytics events.
 */
interface CarAnalyticsSender {
    fun sendScreenOpened(screen: String)
}
