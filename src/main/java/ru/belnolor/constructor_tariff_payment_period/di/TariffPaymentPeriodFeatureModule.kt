/*
 * Builds the per-screen Koin module that defines the view model, passing the start-params provider
 * to PresentationDependencies, where it is invoked each time a view model is created.
 */
package ru.belnolor.constructor_tariff_payment_period.di

import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.constructor_tariff_payment_period.di.dependencies.PresentationDependencies
import ru.belnolor.constructor_tariff_payment_period.navigation.TariffPaymentPeriodStartParams

object TariffPaymentPeriodFeatureModule {

    fun createModule(params: () -> TariffPaymentPeriodStartParams): Module {
        return module {
            with(PresentationDependencies) {
                defineViewModel(params)
            }
        }
    }

}
