/*
 * Exposes a stream of promised-payment outcomes, Success or Error, for collectors.
 */
package ru.belnolor.wallet.domain.promised_payment

import kotlinx.coroutines.flow.Flow
import ru.belnolor.wallet.domain.entity.PromisedPaymentState

interface PromisedPaymentStateObserver {
    fun observe(): Flow<PromisedPaymentState>
}
