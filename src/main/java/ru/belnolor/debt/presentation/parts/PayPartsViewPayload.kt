/*
 * Immutable sheet state: the parts data, the selected part id, and two loading flags.
 */
package ru.belnolor.debt.presentation.parts

import ru.belnolor.debt.domain.entity.PayPartsDetailsData

data class PayPartsViewPayload(
    val currentData: PayPartsDetailsData,
    val currentPaymentPartId: String?,
    val paymentPartLoader: Boolean,
    val paymentFullLoader: Boolean
)
