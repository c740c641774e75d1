/*
 * Immutable snapshot of the sheet's state, always replaced with copy() inside the view model's
 * state flow.
 */
package ru.belnolor.wallet.presentation.promised_payment

import ru.belnolor.common.domain.ScreenState
import ru.belnolor.wallet.domain.entity.PromisedPaymentDetailsData

internal data class PromisedPaymentViewPayload(
    val currentData: ScreenState<PromisedPaymentDetailsData>,
    val isActionButtonLoading: Boolean,
)
