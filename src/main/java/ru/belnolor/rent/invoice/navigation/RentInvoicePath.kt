/*
 * The places a receipt screen's router can be sent: finishing, or opening trip details, the rent
 * rating, forgotten things or the ride route. Each destination except Finish carries the start
 * params of the screen it opens.
 */
package ru.belnolor.rent.invoice.navigation

import ru.belnolor.feedback.navigation.params.FeedbackRateRentStartParams
import ru.belnolor.forgotten.navigation.ForgottenRootStartParams
import ru.belnolor.rents_history_api.navigation.RideDetailsStartParams
import ru.belnolor.rents_history_api.navigation.RideRouteStartParams

sealed class RentInvoicePath {
    object Finish : RentInvoicePath()
    data class TripInfo(val params: RideDetailsStartParams) : RentInvoicePath()
    data class FeedbackRateRent(val params: FeedbackRateRentStartParams) : RentInvoicePath()
    data class Forgotten(val params: ForgottenRootStartParams) : RentInvoicePath()
    data class Route(val params: RideRouteStartParams) : RentInvoicePath()
}
