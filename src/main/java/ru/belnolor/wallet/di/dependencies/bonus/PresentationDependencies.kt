/*
 * Declares the Koin view model factories for the bonus wallet screen, in a new and an old variant
 * that share most of their dependencies. Each factory takes services from the container, builds
 * its UI data mappers inline, and gets the coordinator registered by the bonus navigation
 * dependencies under the WalletBonusPath qualifier. That registration must therefore be in the
 * loaded modules before either view model is requested.
 */
package ru.belnolor.wallet.di.dependencies.bonus

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.wallet.navigation.bonus.WalletBonusPath
import ru.belnolor.wallet.presentation.bonus.WalletBonusViewModel
import ru.belnolor.wallet.presentation.bonus.mapper.WalletBonusUiDataMapper
import ru.belnolor.wallet.presentation.bonus.old.OldWalletBonusViewModel
import ru.belnolor.wallet.presentation.bonus.old.mapper.OldWalletBonusUiDataMapper
import ru.belnolor.wallet.presentation.common.old.mapper.OldWalletCommonUiDataMapper

/**
 * Зависимости презентации (ViewModel)
 */
internal object PresentationDependencies {

    /**
     * Registers both view models but returns only the old one's definition, so options chained on
     * the result apply to OldWalletBonusViewModel alone.
     */
    fun Module.registerViewModels(): KoinDefinition<OldWalletBonusViewModel> {
        viewModel {
            // The mappers below are created for each view model instance rather than taken from
            // Koin, so each view model owns its own mapper and only the mapper inputs come from
            // the container.
            WalletBonusViewModel(
                coroutineRunner = get(),
                dispatchersProvider = get(),
                coordinator = get<Coordinator<WalletBonusPath>>(TypeQualifier(WalletBonusPath::class)),
                uiDataMapper = WalletBonusUiDataMapper(
                    resourceManager = get(),
                    componentStateUiMapper = get(),
                    commonUiBlockMapper = get(),
                    actionButtonUiBlockMapper = get(),
                    badgeUiMapper = get(),
                ),
                errorMapper = get(),
                resourceManager = get(),
                repository = get(),
                actionProcessor = get(),
                activityManager = get(),
                currencyHistoryRouter = get(),
                walletBalanceProvider = get(),
                walletBalanceRefresher = get(),
                analyticsSender = get(),
                bonusStateRepository = get(),
            )
        }
        // The coordinator lookup needs the same WalletBonusPath qualifier here, because the
        // generic argument is erased at runtime and without the qualifier Koin would match only
        // the raw Coordinator type. This variant splits mapping between a common mapper and a
        // bonus mapper, where the new one uses a single mapper.
        return viewModel {
            OldWalletBonusViewModel(
                coroutineRunner = get(),
                dispatchersProvider = get(),
                coordinator = get<Coordinator<WalletBonusPath>>(TypeQualifier(WalletBonusPath::class)),
                walletRootUiDataMapper = OldWalletCommonUiDataMapper(
                    resourceManager = get(),
                    commonUiBlockMapper = get(),
                    actionButtonUiBlockMapper = get(),
                    badgeUiMapper = get(),
                ),
                walletBonusUiDataMapper = OldWalletBonusUiDataMapper(
                    resourceManager = get(),
                    componentStateUiMapper = get(),
                ),
                errorMapper = get(),
                resourceManager = get(),
                walletBonusRepository = get(),
                commonActionProcessor = get(),
                activityManager = get(),
                currencyHistoryRouter = get(),
                walletBalanceProvider = get(),
                walletBalanceRefresher = get(),
                commonAnalyticsSender = get(),
                bonusStateRepository = get(),
            )
        }

    }
}
