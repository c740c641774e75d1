/*
 * Lists every destination the rents history router can handle. Each case carries the start params
 * of its screen or flow. Some cases also carry an addToStack flag that decides whether the
 * fragment transaction goes onto the back stack.
 */
package ru.belnolor.rents_history.navigation

import ru.belnolor.debt.navigation.PayStartParams
import ru.belnolor.feedback.navigation.params.FeedbackRateRentStartParams
import ru.belnolor.forgotten.navigation.ForgottenRootStartParams
import ru.belnolor.rent_invoice.navigation.params.RentInvoiceStartParams
import ru.belnolor.rents_history_api.navigation.PaymentDetailsStartParams
import ru.belnolor.rents_history_api.navigation.RentsHistoryStartParams
import ru.belnolor.rents_history_api.navigation.RideDetailsStartParams
import ru.belnolor.rents_history_api.navigation.RideRouteStartParams

/**
 * Sealed, so the router's when over paths must cover every case here; adding a case forces a
 * matching branch there.
 */
sealed class RentsHistoryPath {

    /**
     * Handled as a back action: hides a top sheet, pops the back stack, or finishes the activity.
     */
    object Up : RentsHistoryPath()

    data class Root(
        val params: RentsHistoryStartParams,
    ) : RentsHistoryPath()

    data class RideInfo(
        val params: RideDetailsStartParams,
        val addToStack: Boolean,
    ) : RentsHistoryPath()

    /**
     * addToStack is private here, so only this class can read it; the router opens this path as a
     * separate activity.
     */
    data class Route(
        val params: RideRouteStartParams,
        private val addToStack: Boolean,
    ) : RentsHistoryPath()

    data class Pay(
        val params: PayStartParams,
    ) : RentsHistoryPath()

    /**
     * Same shape as RideInfo; NavigationMapper sets addToStack to true.
     */
    data class PaymentDetails(
        val params: PaymentDetailsStartParams,
        val addToStack: Boolean,
    ) : RentsHistoryPath()

    data class FeedbackRateRent(
        val params: FeedbackRateRentStartParams,
    ) : RentsHistoryPath()

    data class RentInvoice(
        val params: RentInvoiceStartParams,
    ) : RentsHistoryPath()

    data class Forgotten(
        val params: ForgottenRootStartParams,
    ) : RentsHistoryPath()
}
