/*
 * Logs invoice analytics: each method takes one prebuilt event from the injected RentInvoiceEvents
 * and passes it to Analytics.logEvent, keeping no state of its own.
 */
package ru.belnolor.rent.invoice.data.analytics

import ru.belnolor.analytics.Analytics
import ru.belnolor.rent.invoice.domain.analytics.RentInvoiceEvents

internal class AnalyticsSender(
    private val analytics: Analytics,
    private val invoiceEvents: RentInvoiceEvents
) {

    fun sendPromocodeShare() {
        analytics.logEvent(invoiceEvents.promocodeShareEvent)
    }

    fun sendPromocodeCopy() {
        analytics.logEvent(invoiceEvents.promocodeCopyEvent)
    }

    fun sendForgottenThings() {
        analytics.logEvent(invoiceEvents.forgottenThingsEvent)
    }
}
