/*
 * Builds the analytic events for the phone and code steps. Four of the methods take a client ID,
 * and addCodeSuccessfulEvent takes a uuid instead.
 */
package ru.belnolor.authorization.domain.model.analytics

import ru.belnolor.analytics.AnalyticEvent

interface AuthorizationEvents {
    fun addPhoneEvent(clientId: String): AnalyticEvent

    fun addCodeEvent(clientId: String): AnalyticEvent

    fun addCodeUnsuccessfulEvent(clientId: String): AnalyticEvent

    fun addPhoneButtonEvent(clientId: String): AnalyticEvent

    fun addCodeSuccessfulEvent(uuid: String): AnalyticEvent
}
