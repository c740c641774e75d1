/*
 * Stream of card edit actions, SetMain or Delete, each with a card id.
 */
package ru.belnolor.bank_cards.domain.interactor.edit

import kotlinx.coroutines.flow.Flow
import ru.belnolor.bank_cards.domain.entity.PaymentCardEditAction

interface PaymentCardEditActionObserver {
    fun observe(): Flow<PaymentCardEditAction>
}
