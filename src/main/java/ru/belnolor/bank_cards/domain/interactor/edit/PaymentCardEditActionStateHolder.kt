/*
 * Relays PaymentCardEditAction values from emit to collectors of observe via a single lazily
 * created shared flow; the default lazy delegate is synchronized, so concurrent first calls share
 * one flow.
 */
package ru.belnolor.bank_cards.domain.interactor.edit

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.belnolor.bank_cards.domain.entity.PaymentCardEditAction

class PaymentCardEditActionStateHolder : PaymentCardEditActionObserver, PaymentCardEditActionPublisher {
    private val lazyFlow = lazy { createFlow() }
    private val sharedFlow: MutableSharedFlow<PaymentCardEditAction> get() = lazyFlow.value
    override fun observe(): Flow<PaymentCardEditAction> = sharedFlow

    override fun emit(action: PaymentCardEditAction) {
        sharedFlow.tryEmit(action)
    }

    private fun createFlow(): MutableSharedFlow<PaymentCardEditAction> {
        // With zero replay, late collectors miss earlier actions.
        return MutableSharedFlow(extraBufferCapacity = Int.MAX_VALUE)
    }
}
