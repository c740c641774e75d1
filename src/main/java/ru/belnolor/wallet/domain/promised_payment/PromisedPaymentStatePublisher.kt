/*
 * Accepts one promised-payment outcome, Success or Error, to publish.
 */
package ru.belnolor.wallet.domain.promised_payment

import ru.belnolor.wallet.domain.entity.PromisedPaymentState

interface PromisedPaymentStatePublisher {
    fun publish(state: PromisedPaymentState)
}
