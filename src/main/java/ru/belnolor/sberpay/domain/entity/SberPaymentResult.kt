/*
 * A SberPay payment outcome: success, an error carrying its Throwable, cancellation, or still
 * processing.
 */
package ru.belnolor.sberpay.domain.entity

internal sealed class SberPaymentResult {

    object Success : SberPaymentResult()
    data class Error(val error: Throwable) : SberPaymentResult()
    object Canceled : SberPaymentResult()
    object Processing : SberPaymentResult()
}
