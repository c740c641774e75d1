package ru.belnolor.car.domain.entity

import java.io.Serializable

/** The answer to the end of a rent: whether to show the invoice, and whether it was the user's first ride. */
data class RentEndData(
    val rentId: String,
    val showInvoice: Boolean,
    val isFirstRide: Boolean,
) : Serializable
