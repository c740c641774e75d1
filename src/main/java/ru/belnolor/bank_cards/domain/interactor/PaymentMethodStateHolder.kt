/*
 * Relays PaymentMethodChangedData from publish to every current collector of observe through one
 * shared flow, created lazily by whichever call comes first.
 */
package ru.belnolor.bank_cards.domain.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.belnolor.bank_cards.domain.entity.PaymentMethodChangedData

class PaymentMethodStateHolder : PaymentMethodPublisher, PaymentMethodObserver {
    private val lazyFlow = lazy { createFlow() }
    private val sharedFlow: MutableSharedFlow<PaymentMethodChangedData> get() = lazyFlow.value
    override fun observe(): Flow<PaymentMethodChangedData> = sharedFlow

    override fun publish(value: PaymentMethodChangedData) {
        // Never suspends; with no collector the value is dropped, since the flow replays nothing.
        sharedFlow.tryEmit(value)
    }

    private fun createFlow(): MutableSharedFlow<PaymentMethodChangedData> {
        return MutableSharedFlow(extraBufferCapacity = Int.MAX_VALUE)
    }
}
