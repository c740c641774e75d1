/*
 * Analytics events for the receipt screen: sharing and copying a promo code, and forgotten things.
 */
package ru.belnolor.rent.invoice.domain.analytics

import ru.belnolor.analytics.AnalyticEvent

interface RentInvoiceEvents {
    val promocodeShareEvent: AnalyticEvent
    val promocodeCopyEvent: AnalyticEvent
    val forgottenThingsEvent: AnalyticEvent
}
