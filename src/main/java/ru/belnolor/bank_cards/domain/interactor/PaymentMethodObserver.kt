/*
 * Stream of payment method choices, each delivered as PaymentMethodChangedData.
 */
package ru.belnolor.bank_cards.domain.interactor

import kotlinx.coroutines.flow.Flow
import ru.belnolor.bank_cards.domain.entity.PaymentMethodChangedData

interface PaymentMethodObserver {
    fun observe(): Flow<PaymentMethodChangedData>
}
