package ru.belnolor.rent_invoice.domain.interactor

import ru.belnolor.rent_invoice.navigation.params.RentInvoiceStartParams

interface RentInvoiceTrigger {
    /** Asks for the receipt to be shown as soon as there is no current rent. */
    fun trigger(params: RentInvoiceStartParams)
}
