package ru.belnolor.notification.domain.interactor

/**
 * Hands the device's push token to the backend, Mindbox and AppsFlyer.
 */
interface PushTokenSyncPublisher {

    /**
     * Fetches the current token from the push service, then sends it.
     */
    fun syncToken()

    /**
     * Sends a token the push service has just issued.
     */
    fun publishToken(token: String)
}
