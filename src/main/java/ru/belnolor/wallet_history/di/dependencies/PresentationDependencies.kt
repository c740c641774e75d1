/*
 * Registers one Koin factory that builds the history view model. It picks the bonus or the
 * currency variant from a WalletHistoryPath passed as a parameter. Both variants share the same
 * dependencies and a UI mapper built for that path.
 */
package ru.belnolor.wallet_history.di.dependencies

import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import ru.belnolor.wallet_history.navigation.WalletHistoryPath
import ru.belnolor.wallet_history.presentation.WalletBonusHistoryViewModel
import ru.belnolor.wallet_history.presentation.WalletCurrencyHistoryViewModel
import ru.belnolor.wallet_history.presentation.WalletHistoryViewModel
import ru.belnolor.wallet_history.presentation.mapper.WalletHistoryUIDataMapper

object PresentationDependencies {
    internal fun registerPresentation(module: Module): KoinDefinition<WalletHistoryViewModel> {
        // Callers must pass the path with parametersOf; the destructuring reads the first
        // parameter and fails if it is missing or is not a WalletHistoryPath.
        return module.factory<WalletHistoryViewModel> { params ->
            val (path: WalletHistoryPath) = params

            // The mapper is built here rather than taken from Koin because it needs the path; its
            // first two arguments are resolved by type.
            val uiDataMapper = WalletHistoryUIDataMapper(get(),get(),path)
            // A new WalletHistoryPath value needs its own branch here, because this when is the
            // factory's return value and must be exhaustive.
            when (path) {
                WalletHistoryPath.BonusHistory -> WalletBonusHistoryViewModel(
                    coroutineRunner = get(),
                    walletHistoryRepo = get(),
                    historyUIDataMapper =  uiDataMapper,
                    errorMapper = get()
                )
                WalletHistoryPath.CurrencyHistory -> WalletCurrencyHistoryViewModel(
                    coroutineRunner = get(),
                    walletHistoryRepo = get(),
                    historyUIDataMapper =  uiDataMapper,
                    errorMapper = get()
                )
            }
        }
    }
}
