/*
 * Holds the payments list state: loaded items, lock, page and payment loading flags, the error and
 * reload flags, the next-page link and the id of the payment being paid.
 */
package ru.belnolor.rents_history.presentation.payments

import ru.belnolor.rents_history.domain.entity.HistoryPaymentItem

data class HistoryPaymentsViewPayload(
    val historyPaymentItems: List<HistoryPaymentItem>,
    val lockLoading: Boolean,
    val pageLoading: Boolean,
    val error: Boolean,
    val needReload: Boolean,
    val nextPageLink: String?,
    val currentPayPaymentsId: String?,
    val paymentLoader: Boolean,
)
