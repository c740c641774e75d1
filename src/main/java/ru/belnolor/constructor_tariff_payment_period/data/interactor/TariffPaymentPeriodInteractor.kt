/*
 * Relays each installment chosen on the payment periods sheet through one shared flow. publish
 * emits into that flow, and observePaymentPeriod returns the same flow to collectors.
 */
package ru.belnolor.constructor_tariff_payment_period.data.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.belnolor.constructor_tariff_payment_period.domain.interactor.TariffPaymentPeriodObserver
import ru.belnolor.constructor_tariff_payment_period.domain.interactor.TariffPaymentPeriodPublisher

/** Passes the chosen installment from the payment periods sheet to the tariff constructor. */
class TariffPaymentPeriodInteractor(
    private val flow: MutableSharedFlow<String>,
) : TariffPaymentPeriodPublisher, TariffPaymentPeriodObserver {

    override fun publish(params: String) {
        // tryEmit never suspends, and a value the flow cannot take at once is not retried.
        flow.tryEmit(params)
    }

    /**
     * Collectors receive the mutable flow itself.
     */
    override fun observePaymentPeriod(): Flow<String> = flow
}
