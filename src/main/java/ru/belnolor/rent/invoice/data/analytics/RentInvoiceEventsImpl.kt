/*
 * Supplies the three invoice analytics events, all named e_invoice and told apart only by the
 * action parameter.
 */
package ru.belnolor.rent.invoice.data.analytics

import ru.belnolor.analytics.AnalyticEvent
import ru.belnolor.rent.invoice.domain.analytics.RentInvoiceEvents

internal class RentInvoiceEventsImpl : RentInvoiceEvents {

    /**
     * This is a getter, not a stored value, so every read builds a new AnalyticEvent with a fresh
     * params map.
     */
    override val promocodeShareEvent
        get() = AnalyticEvent(
            name = "e_invoice",
            params = mapOf("action" to "promocode_share_button")
        )

    override val promocodeCopyEvent
        get() = AnalyticEvent(
            name = "e_invoice",
            params = mapOf("action" to "promocode_copy_button")
        )

    override val forgottenThingsEvent
        get() = AnalyticEvent(
            name = "e_invoice",
            params = mapOf("action" to "forgotten_things_button")
        )

    private companion object
}
