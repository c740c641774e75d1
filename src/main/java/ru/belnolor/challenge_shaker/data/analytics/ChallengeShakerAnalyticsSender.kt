/*
 * Turns shaker screen actions into analytics. Toggle, start, end and list events are built by
 * ChallengeShakerEvents and logged straight to Analytics. Draw, result and prize-details data
 * instead carry their own analytics payload, which is forwarded to the common sender.
 */
package ru.belnolor.challenge_shaker.data.analytics

import ru.belnolor.analytics.Analytics
import ru.belnolor.analytics_events_api.data.interactor.CommonAnalyticsSender
import ru.belnolor.challenge_shaker.domain.entity.ChallengeShakerDrawData
import ru.belnolor.challenge_shaker.domain.entity.ChallengeShakerResultData
import ru.belnolor.challenge_shaker.domain.entity.ChallengeShakerState
import ru.belnolor.challenge_shaker.domain.entity.ShakerPrizeDetailsData

class ChallengeShakerAnalyticsSender(
    private val analytics: Analytics,
    private val events: ChallengeShakerEvents,
    private val commonSender: CommonAnalyticsSender
) {
    /**
     * A true toggle logs "on" and a false one logs "off" as the alert event's toggle status.
     */
    fun sendToggle(toggle: Boolean) {
        analytics.logEvent(events.alertEvent(if (toggle) "on" else "off"))
    }

    /**
     * When the draw data has no analytics payload, nothing is sent; the same holds for results and
     * prize details.
     */
    fun sendDrawResult(result: ChallengeShakerDrawData) {
        result.analyticsData?.let { commonSender.sendAnalytics(it) }
    }

    fun sendResult(data: ChallengeShakerResultData) {
        data.analyticsData?.let { commonSender.sendAnalytics(it) }
    }

    /**
     * The session id goes into the event unchanged, and the state is reduced to a status label.
     */
    fun sendEnd(sessionId: String, shakerState: ChallengeShakerState?) {
        analytics.logEvent(events.endEvent(sessionId, shakerState.toStatusLabel()))
    }

    fun sendStart(sessionId: String, shakerState: ChallengeShakerState?) {
        analytics.logEvent(events.startEvent(sessionId, shakerState.toStatusLabel()))
    }

    fun sendPrizeDetails(data: ShakerPrizeDetailsData) {
        data.analyticsData?.let { commonSender.sendAnalytics(it) }
    }

    fun sendList() {
        analytics.logEvent(events.listEvent())
    }

    /**
     * A null state maps to an empty label rather than skipping the event, so sendStart("s1", null)
     * still logs a start with status "".
     */
    private fun ChallengeShakerState?.toStatusLabel(): String = when (this) {
        ChallengeShakerState.AVAILABLE -> "available"
        ChallengeShakerState.UNAVAILABLE -> "unavailable"
        else -> ""
    }

    private companion object
}
