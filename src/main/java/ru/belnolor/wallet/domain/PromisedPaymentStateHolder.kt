/*
 * Relays promised payment states from publishers to observers through one hot shared flow with no
 * replay. Observers see only states published after they subscribe.
 */
package ru.belnolor.wallet.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.belnolor.wallet.domain.entity.PromisedPaymentState
import ru.belnolor.wallet.domain.promised_payment.PromisedPaymentStateObserver
import ru.belnolor.wallet.domain.promised_payment.PromisedPaymentStatePublisher

class PromisedPaymentStateHolder : PromisedPaymentStatePublisher, PromisedPaymentStateObserver {

    /**
     * The unbounded buffer keeps tryEmit from failing, so publish never suspends or drops a state
     * that has collectors.
     */
    private val sharedFlow = MutableSharedFlow<PromisedPaymentState>(
        extraBufferCapacity = Int.MAX_VALUE
    )

    override fun publish(state: PromisedPaymentState) {
        sharedFlow.tryEmit(state)
    }

    override fun observe(): Flow<PromisedPaymentState> {
        return sharedFlow
    }
}
