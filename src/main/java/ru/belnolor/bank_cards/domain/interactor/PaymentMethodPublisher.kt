/*
 * One call that publishes a newly chosen payment method.
 */
package ru.belnolor.bank_cards.domain.interactor

import ru.belnolor.bank_cards.domain.entity.PaymentMethodChangedData

interface PaymentMethodPublisher {
    fun publish(value: PaymentMethodChangedData)
}
