/*
 * Builds the analytics event that reports the client id.
 */
package ru.belnolor.splash.data.analytics

import ru.belnolor.analytics.AnalyticEvent

class SplashEvents {

    companion object Name {
        // events
        const val CLIENT_ID = "e_client_id"

        // params
        const val CLIENT_ID_PARAM = "client_id"
    }

    /**
     * For example, clientId "abc" gives event e_client_id with params {client_id=abc}.
     */
    fun toAnalyticEvent(clientId: String) = AnalyticEvent(
        CLIENT_ID,
        mapOf(CLIENT_ID_PARAM to clientId),
    )
}
