/*
 * Declares the promised payment view model as a Koin factory, so each lookup builds a new
 * instance. Koin resolves every constructor argument except the UI data mapper.
 */
package ru.belnolor.wallet.di.dependencies.promised_payment

import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.wallet.navigation.promised_payment.PromisedPaymentPath
import ru.belnolor.wallet.presentation.promised_payment.PromisedPaymentViewModel
import ru.belnolor.wallet.presentation.promised_payment.mapper.PromisedPaymentUiDataMapper

internal object PresentationDependencies {

    fun Module.declareViewModel() =
        factory<PromisedPaymentViewModel> {
            PromisedPaymentViewModel(
                get(),
                get(),
                get(TypeQualifier(PromisedPaymentPath::class)),
                get(),
                PromisedPaymentUiDataMapper(get(), get(), get(), get()),
                get(),
                get(),
                get(),
                get()
            )
        }
}
