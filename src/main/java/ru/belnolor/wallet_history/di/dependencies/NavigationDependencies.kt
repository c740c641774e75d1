/*
 * Registers the feature router as a Koin factory that is reachable under both history router
 * interfaces.
 */
package ru.belnolor.wallet_history.di.dependencies

import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.dsl.binds
import ru.belnolor.wallet_history.navigation.WalletHistoryRouterImpl
import ru.belnolor.wallet_history_api.navigation.WalletBonusHistoryRouter
import ru.belnolor.wallet_history_api.navigation.WalletCurrencyHistoryRouter

object NavigationDependencies {
    fun registerNavigation(module: Module): KoinDefinition<*> {
        // The factory creates a new WalletHistoryRouterImpl on each lookup, so currency and bonus
        // router requests get separate instances.
        return module.factory {
            WalletHistoryRouterImpl()
        } binds arrayOf(WalletCurrencyHistoryRouter::class, WalletBonusHistoryRouter::class)
    }
}
