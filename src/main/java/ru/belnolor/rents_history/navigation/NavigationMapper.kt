/*
 * Turns ride and payment list items into navigation paths for the history router. The detail
 * screens get a title built from the item's date, formatted with the locale supplied by
 * LanguageProvider. The invoice path needs only the rent id.
 */
package ru.belnolor.rents_history.navigation

import ru.belnolor.language.domain.interactor.LanguageProvider
import ru.belnolor.rent_invoice.navigation.params.RentInvoiceReason
import ru.belnolor.rent_invoice.navigation.params.RentInvoiceStartParams
import ru.belnolor.rents_history.domain.entity.HistoryPaymentItem
import ru.belnolor.rents_history.domain.entity.RideItem
import ru.belnolor.rents_history_api.navigation.PaymentDetailsStartParams
import ru.belnolor.rents_history_api.navigation.RideDetailsStartParams
import ru.belnolor.util.extensions.formatDate

class NavigationMapper(
    private val languageProvider: LanguageProvider,
) {

    /**
     * The title comes from the moment the payment was violated, not from when it was paid.
     */
    fun toPaymentDetails(historyPaymentItem: HistoryPaymentItem): RentsHistoryPath.PaymentDetails {
        val params = PaymentDetailsStartParams(
            id = historyPaymentItem.id,
            type = historyPaymentItem.type,
            title = historyPaymentItem.violatedAt.date.formatDate(FORMAT, languageProvider.getLocale()),
        )
        // Always pushes onto the back stack, so Up returns to the list.
        return RentsHistoryPath.PaymentDetails(params, addToStack = true)
    }

    fun toRideInfo(ride: RideItem): RentsHistoryPath.RideInfo {
        // The title uses the ride's start date with the same FORMAT as the payment details.
        val params = RideDetailsStartParams(
            rentId = ride.rentId,
            title = ride.startedAt.date.formatDate(FORMAT, languageProvider.getLocale()),
        )
        return RentsHistoryPath.RideInfo(params, addToStack = true)
    }

    /**
     * The invoice reason is always Test, whatever the ride's state.
     */
    fun toRentInvoice(rideItem: RideItem): RentsHistoryPath.RentInvoice {
        val params = RentInvoiceStartParams(
            rentId = rideItem.rentId,
            reason = RentInvoiceReason.Test,
        )

        // This path has no addToStack flag, because the router hands it to a separate starter
        // instead of the fragment container.
        return RentsHistoryPath.RentInvoice(params)
    }

    private companion object {

        /**
         * Day without zero padding, full month name in the app locale, four-digit year.
         */
        const val FORMAT = "d MMMM yyyy"
    }
}
