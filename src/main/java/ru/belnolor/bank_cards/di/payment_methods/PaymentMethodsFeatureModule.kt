/*
 * Registers the payment methods list screen with Koin: a factory for analytics events and the list
 * view model. The view model takes its start parameters from the caller and everything else from
 * the container. It is where the shared pieces meet: the repository and router from the API
 * module, the payment method publisher, and the card edit action observer whose holder the edit
 * screen's view model publishes into.
 */
package ru.belnolor.bank_cards.di.payment_methods

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.bank_cards.data.analytics.BankCardsEventsImpl
import ru.belnolor.bank_cards.domain.analytics.BankCardsEvents
import ru.belnolor.bank_cards.navigation.params.PaymentMethodsStartParams
import ru.belnolor.bank_cards.presentation.payment_methods.list.PaymentMethodsViewModel
import ru.belnolor.bank_cards.presentation.payment_methods.list.mapper.PaymentMethodsUiDataMapper

object PaymentMethodsFeatureModule {

    // A new module instance is built on every access
    val module: Module
        get() = module {
            // A factory, so each resolution creates a new BankCardsEventsImpl rather than sharing
            // one.
            factory<BankCardsEvents> {
                BankCardsEventsImpl()
            }

            // The caller must pass a PaymentMethodsStartParams when requesting the view model. The
            // UI data mapper is built inline, so each view model gets its own.
            viewModel { (startParams: PaymentMethodsStartParams) ->
                PaymentMethodsViewModel(
                    startParams = startParams,
                    router = get(),
                    repo = get(),
                    errorUiMapper = get(),
                    uiDataMapper = PaymentMethodsUiDataMapper(
                        resourceManager = get(),
                        commonUiBlockMapper = get(),
                        bottomSheetHeaderUiDataMapper = get(),
                        badgeUiMapper = get()
                    ),
                    actionProcessor = get(),
                    sberPayResultObserver = get(),
                    bankCardsChangeInteractor = get(),
                    paymentMethodPublisher = get(),
                    dispatchersProvider = get(),
                    coroutineRunner = get(),
                    cardEditActionObserver = get(),
                    promisedPaymentStateObserver = get(),
                    fieldSerializer = get(),
                    analytics = get(),
                    events = get()
                )
            }
        }
}
