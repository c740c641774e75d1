/*
 * A closed set of singleton reasons for rent invoice navigation, Serializable so they can be
 * passed as parameters.
 */
package ru.belnolor.rent_invoice.navigation.params

import java.io.Serializable

sealed class RentInvoiceReason : Serializable {
    object CancelBooking : RentInvoiceReason()
    object CancelInspection : RentInvoiceReason()
    object FinishRent : RentInvoiceReason()

    object Test : RentInvoiceReason()
}
