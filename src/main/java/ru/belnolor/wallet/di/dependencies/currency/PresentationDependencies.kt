/*
 * Declares the Koin view model factories for the currency wallet screen, in a new and an old
 * variant. Both resolve the coordinator under the WalletCurrencyPath qualifier set by the currency
 * navigation dependencies. Both also build their UI data mapper inline, so each view model gets
 * its own mapper instance.
 */
package ru.belnolor.wallet.di.dependencies.currency

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.wallet.navigation.currency.WalletCurrencyPath
import ru.belnolor.wallet.presentation.common.old.mapper.OldWalletCommonUiDataMapper
import ru.belnolor.wallet.presentation.currency.WalletCurrencyViewModel
import ru.belnolor.wallet.presentation.currency.mapper.WalletCurrencyUiDataMapper
import ru.belnolor.wallet.presentation.currency.old.OldWalletCurrencyViewModel

/**
 * Зависимости презентации (ViewModel)
 */
internal object PresentationDependencies {

    /**
     * Only the old view model's definition is returned, and the new one is registered as a side
     * effect of the same call.
     */
    fun Module.registerViewModels(): KoinDefinition<OldWalletCurrencyViewModel> {
        viewModel {
            // Unlike the old variant, this one also receives a promised-payment state observer, so
            // that dependency must be registered in the container for the new screen to resolve.
            WalletCurrencyViewModel(
                coroutineRunner = get(),
                dispatchersProvider = get(),
                coordinator = get<Coordinator<WalletCurrencyPath>>(TypeQualifier(WalletCurrencyPath::class)),
                walletCurrencyUiDataMapper = WalletCurrencyUiDataMapper(
                    resourceManager = get(),
                    commonUiBlockMapper = get(),
                    actionButtonUiBlockMapper = get(),
                    badgeUiMapper = get(),
                ),
                walletRepository = get(),
                commonActionProcessor = get(),
                activityManager = get(),
                currencyHistoryRouter = get(),
                walletBalanceProvider = get(),
                walletBalanceRefresher = get(),
                promisedPaymentStateObserver = get(),
            )
        }
        return viewModel {
            // Both variants build their mapper from the same four inputs and differ only in the
            // mapper class.
            OldWalletCurrencyViewModel(
                coroutineRunner = get(),
                dispatchersProvider = get(),
                coordinator = get<Coordinator<WalletCurrencyPath>>(TypeQualifier(WalletCurrencyPath::class)),
                walletRootUiDataMapper = OldWalletCommonUiDataMapper(
                    resourceManager = get(),
                    commonUiBlockMapper = get(),
                    actionButtonUiBlockMapper = get(),
                    badgeUiMapper = get(),
                ),
                walletRepository = get(),
                commonActionProcessor = get(),
                activityManager = get(),
                currencyHistoryRouter = get(),
                walletBalanceProvider = get(),
                walletBalanceRefresher = get(),
            )
        }

    }
}
