/*
 * Builds support analytics events. Each event starts from the current rent's short id and car id
 * when a rent with analytics data exists. The three source-based events also add the source name
 * in lower case.
 */
package ru.belnolor.support.data.analytics

import ru.belnolor.analytics.AnalyticEvent
import ru.belnolor.rent.domain.interactor.RentObserver
import ru.belnolor.support.navigation.SupportStartParams

/** Analytics events of the support screen; each carries where support was opened and the current rent. */
class SupportEvents(private val rentObserver: RentObserver) {

    /**
     * Carries only the rent params, with no source; with no rent this map is empty.
     */
    fun createFaqOpenEvent() = AnalyticEvent(EVENT_FAQ_OPEN, rentParams())

    fun createFaqEvent(source: SupportStartParams.Source) = sourceEvent(EVENT_FAQ, source)

    fun createFeedbackEvent(source: SupportStartParams.Source) = sourceEvent(EVENT_FEEDBACK, source)

    fun createCallUsEvent(source: SupportStartParams.Source) = sourceEvent(EVENT_CALL_US, source)

    /**
     * The plus operator builds a new map, and a source named MAIN is sent as "main".
     */
    private fun sourceEvent(name: String, source: SupportStartParams.Source) =
        AnalyticEvent(name, rentParams() + (PARAM_SOURCE to source.name.lowercase()))

    /**
     * A null rent or null analyticsData gives an empty map, so the event then has no rent fields.
     */
    private fun rentParams(): Map<String, Any?> =
        rentObserver.rent?.analyticsData?.let { mapOf(PARAM_RENT_ID to it.shortId, PARAM_CAR_ID to it.carId) }.orEmpty()

    private companion object {
        const val EVENT_FAQ_OPEN = "e_support_faq_open"
        const val EVENT_FAQ = "e_support_faq"
        const val EVENT_FEEDBACK = "e_support_feedback"
        const val EVENT_CALL_US = "e_support_call_us"
        const val PARAM_SOURCE = "source"
        const val PARAM_RENT_ID = "rent_id"
        const val PARAM_CAR_ID = "car_id"
    }
}
