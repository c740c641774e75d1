/*
 * Builds analytics events for the rides and payments history screens. Each method returns a new
 * AnalyticEvent with a fixed name and, where needed, a map of parameters. The class holds no
 * state, so its methods can be called in any order.
 */
package ru.belnolor.rents_history.data.analytics

import ru.belnolor.analytics.AnalyticEvent
import ru.belnolor.debt.domain.entity.PayStartSource
import ru.belnolor.debt.domain.entity.RentsHistoryEntityType
import ru.belnolor.rents_history_api.domain.entity.RideRouteStartSource

class RentsHistoryEvents {

    fun ridesHistoryEvent(): AnalyticEvent {
        return AnalyticEvent("s_history_of_rides")
    }

    fun paymentsHistoryEvent(): AnalyticEvent {
        return AnalyticEvent("s_history_of_payments")
    }

    fun incidentCardEvent(rentId: String, incidentType: String): AnalyticEvent {
        return AnalyticEvent(
            "e_incident_card",
            mapOf(
                "rent_id" to rentId,
                "incident_type" to incidentType,
            )
        )
    }

    fun tollRoadDetailsEvent(): AnalyticEvent {
        return AnalyticEvent("s_toll_road_details", mapOf("source" to "payments_history"))
    }

    /**
     * The event name comes from the entity type, and the source parameter comes from where payment
     * started. For example, RENT with DETAILS gives e_rent_payment_button with source=details.
     * Both whens are expressions with no else, so adding an enum value breaks compilation until it
     * is mapped here.
     */
    fun payButtonEvent(entityType: RentsHistoryEntityType, source: PayStartSource): AnalyticEvent {
        val name = when (entityType) {
            RentsHistoryEntityType.RIDE -> "e_ride_payment_button"
            RentsHistoryEntityType.RENT -> "e_rent_payment_button"
            RentsHistoryEntityType.PAYMENT -> "e_payment_button"
        }
        val eventSource = when (source) {
            PayStartSource.HISTORY -> "history"
            PayStartSource.DETAILS -> "details"
            PayStartSource.DEBT -> "debt"
            PayStartSource.CAR_INFO -> "car_info"
        }
        return AnalyticEvent(name, mapOf("source" to eventSource))
    }

    /**
     * The map mixes String and Int values because duration is sent as a number. For example,
     * INVOICE with 42 gives source=invoice and duration=42.
     */
    fun routeButtonEvent(duration: Int, source: RideRouteStartSource): AnalyticEvent {
        val eventSource = when (source) {
            RideRouteStartSource.INVOICE -> "invoice"
            RideRouteStartSource.DETAILS -> "details"
        }
        return AnalyticEvent(
            "e_ride_route_button",
            mapOf(
                "source" to eventSource,
                "duration" to duration,
            ),
        )
    }

    /**
     * shownDay is sent exactly as the caller formats it. No conversion happens here.
     */
    fun routeCalendarEvent(shownDay: String): AnalyticEvent {
        return AnalyticEvent("s_ride_route_calendar", mapOf("shown_day" to shownDay))
    }

    companion object
}
