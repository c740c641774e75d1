package ru.belnolor.rent_invoice.navigation.params

import java.io.Serializable

/** The receipt of one rent, and why it is shown. */
data class RentInvoiceStartParams(
    val rentId: String,
    val reason: RentInvoiceReason,
) : Serializable
