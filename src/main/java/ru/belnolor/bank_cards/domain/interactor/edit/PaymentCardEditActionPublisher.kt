/*
 * Emits one card edit action, SetMain or Delete, for a card id.
 */
package ru.belnolor.bank_cards.domain.interactor.edit

import ru.belnolor.bank_cards.domain.entity.PaymentCardEditAction

interface PaymentCardEditActionPublisher {
    fun emit(action: PaymentCardEditAction)
}
