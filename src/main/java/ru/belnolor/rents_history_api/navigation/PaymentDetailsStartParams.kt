package ru.belnolor.rents_history_api.navigation

import java.io.Serializable

/**
 * Serializable start argument naming one payment by id; type is "penalty" when omitted.
 */
data class PaymentDetailsStartParams(
    val id: String,
    private val title: String = "",
    val type: String = "penalty",
) : Serializable {

    companion object
}
