/*
 * Builds the Koin module for the wallet bonus feature: the presentation group registers the view
 * models, then the navigation group registers the router. The activity supplier is passed through
 * uncalled, so the FragmentActivity is fetched only when the router code invokes it.
 */
package ru.belnolor.wallet.di

import androidx.fragment.app.FragmentActivity
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.wallet.di.dependencies.bonus.NavigationDependencies
import ru.belnolor.wallet.di.dependencies.bonus.PresentationDependencies

object WalletBonusFeatureModule {

    fun createModule(activity: () -> FragmentActivity): Module = module {
        registerDependencies(activity, this)
    }

    private fun Module.registerDependencies(
        activity: () -> FragmentActivity,
        module: Module,
    ) {
        with(PresentationDependencies) { module.registerViewModels() }

        with(NavigationDependencies) { module.registerRouter(activity) }
    }
}
