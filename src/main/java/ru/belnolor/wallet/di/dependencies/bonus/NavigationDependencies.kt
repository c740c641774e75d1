/*
 * Registers the bonus screen's router as a singleton and its coordinator under a WalletBonusPath
 * type qualifier, and returns the coordinator's definition.
 */
package ru.belnolor.wallet.di.dependencies.bonus

import androidx.fragment.app.FragmentActivity
import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.core.di.CoordinatorDependencies
import ru.belnolor.wallet.navigation.bonus.WalletBonusPath
import ru.belnolor.wallet.navigation.bonus.WalletBonusRouter
import ru.belnolor.wallet.navigation.bonus.WalletBonusRouterImpl

internal object NavigationDependencies {

    fun Module.registerRouter(activity: () -> FragmentActivity): KoinDefinition<*> {
        // The activity lambda runs only when Koin first builds this singleton, so the router gets
        // whichever activity the lambda returns at that moment and is not rebuilt afterwards.
        single<WalletBonusRouter> { WalletBonusRouterImpl(activity()) }
        return with(CoordinatorDependencies) { registerCoordinator(TypeQualifier(WalletBonusPath::class)) }
    }
}
