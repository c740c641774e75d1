/*
 * Registers the feature's shared API in Koin: a single interactor built over a MutableSharedFlow
 * and exposed under both the publisher and observer interfaces, so events published from the sheet
 * reach whoever observes them.
 */
package ru.belnolor.constructor_tariff_payment_period.di

import kotlinx.coroutines.flow.MutableSharedFlow
import org.koin.core.module.Module
import org.koin.dsl.binds
import org.koin.dsl.module
import ru.belnolor.constructor_tariff_payment_period.data.interactor.TariffPaymentPeriodInteractor
import ru.belnolor.constructor_tariff_payment_period.domain.interactor.TariffPaymentPeriodObserver
import ru.belnolor.constructor_tariff_payment_period.domain.interactor.TariffPaymentPeriodPublisher

object TariffPaymentPeriodFeatureApiModule {

    fun createModule(): Module {
        return module {
            // One interactor instance serves as both publisher and observer
            single {
                // The flow has no replay, so events emitted while nobody collects are lost. The
                // unbounded extra buffer keeps emitting from suspending while collectors lag.
                TariffPaymentPeriodInteractor(
                    MutableSharedFlow(extraBufferCapacity = Int.MAX_VALUE)
                )
            } binds arrayOf(
                TariffPaymentPeriodPublisher::class,
                TariffPaymentPeriodObserver::class
            )
        }
    }

}
