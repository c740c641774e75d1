/*
 * Registers the currency screen's router as a singleton and its coordinator under a
 * WalletCurrencyPath type qualifier, and returns the coordinator's definition.
 */
package ru.belnolor.wallet.di.dependencies.currency

import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import androidx.fragment.app.FragmentActivity
import ru.belnolor.core.di.CoordinatorDependencies
import ru.belnolor.wallet.navigation.currency.WalletCurrencyPath
import ru.belnolor.wallet.navigation.currency.WalletCurrencyRouter
import ru.belnolor.wallet.navigation.currency.WalletCurrencyRouterImpl

internal object NavigationDependencies {

    fun Module.registerRouter(activity: () -> FragmentActivity): KoinDefinition<*> {
        // The activity lambda is evaluated only when Koin first creates the router, so by then it
        // must return a live activity.
        single<WalletCurrencyRouter> { WalletCurrencyRouterImpl(activity()) }
        return with(CoordinatorDependencies) { registerCoordinator(TypeQualifier(WalletCurrencyPath::class)) }
    }
}
