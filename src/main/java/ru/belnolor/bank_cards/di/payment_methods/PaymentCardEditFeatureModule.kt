/*
 * Registers with Koin the view model for the payment card edit screen. It takes its start
 * parameters from the caller at resolution time and all other dependencies from the container. Its
 * UI data mapper is built inline, so each view model gets its own mapper instance.
 */
package ru.belnolor.bank_cards.di.payment_methods

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.bank_cards.navigation.params.PaymentCardEditStartParams
import ru.belnolor.bank_cards.presentation.payment_methods.edit.PaymentCardEditViewModel
import ru.belnolor.bank_cards.presentation.payment_methods.edit.mapper.PaymentCardEditUiDataMapper

object PaymentCardEditFeatureModule {

    // A new module instance is built on every access
    val module: Module
        get() = module {
            // The caller must pass a PaymentCardEditStartParams as the first definition parameter
            // when requesting this view model.
            viewModel { (startParams: PaymentCardEditStartParams) ->
                PaymentCardEditViewModel(
                    startParams,
                    PaymentCardEditUiDataMapper(
                        resourceManager = get(),
                        bottomSheetHeaderUiDataMapper = get()
                    ),
                    paymentCardEditActionPublisher = get(),
                    coroutineRunner = get()
                )
            }
        }
}
