package ru.belnolor.wallet.domain.entity

/**
 * How taking a promised payment ended.
 */
sealed class PromisedPaymentState {
    data object Success : PromisedPaymentState()

    data object Error : PromisedPaymentState()
}
