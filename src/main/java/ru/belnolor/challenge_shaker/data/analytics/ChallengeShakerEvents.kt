/*
 * Builds the shaker analytics events with fixed event names and parameter maps. The sender
 * supplies the string values, and this class passes them through without checking them.
 */
package ru.belnolor.challenge_shaker.data.analytics

import ru.belnolor.analytics.AnalyticEvent

class ChallengeShakerEvents {
    fun alertEvent(shToggleStatus: String) =
        AnalyticEvent(EVENT_ALERT, mapOf("sh_toggle_status" to shToggleStatus))

    fun endEvent(shSession: String, shStatus: String) =
        AnalyticEvent(EVENT_END, mapOf("sh_session" to shSession, "sh_status" to shStatus))

    fun startEvent(shSession: String, shStatus: String) =
        AnalyticEvent(EVENT_START, mapOf("sh_session" to shSession, "sh_status" to shStatus))

    /**
     * The list event is the only one of the four built without a parameter map.
     */
    fun listEvent() =
        AnalyticEvent(EVENT_SHAKER_LIST)

    private companion object {
        private const val EVENT_SHAKER_LIST = "s_shaker_list"
        private const val EVENT_START = "e_shaker_start"
        private const val EVENT_END = "e_shaker_end"
        private const val EVENT_ALERT = "e_shaker_alert"
    }
}
