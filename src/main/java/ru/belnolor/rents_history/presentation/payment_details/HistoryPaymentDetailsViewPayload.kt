/*
 * Input state for the payment details screen: the load state of the details data plus screen-lock
 * and payment-loading flags.
 */
package ru.belnolor.rents_history.presentation.payment_details

import ru.belnolor.common.domain.ScreenState
import ru.belnolor.rents_history.domain.entity.HistoryPaymentDetailsData

data class HistoryPaymentDetailsViewPayload(
    val screenState: ScreenState<HistoryPaymentDetailsData>,
    val isScreenLocked: Boolean,
    val isLoadingPayment: Boolean
)
