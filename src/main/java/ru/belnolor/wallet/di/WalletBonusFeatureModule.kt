package ru.belnolor.wallet.di

import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.wallet.di.dependencies.bonus.NavigationDependencies
import ru.belnolor.wallet.di.dependencies.bonus.PresentationDependencies

object WalletBonusFeatureModule {

    /**
     * activity is forwarded as a function, so the router is given a provider rather than a fixed
     * activity.
     */
    fun createModule(activity: () -> Any?): Module = module {
        registerDependencies(activity, this)
    }

    private fun Module.registerDependencies(
        activity: () -> Any?,
        module: Module,
    ) {
        PresentationDependencies.registerViewModels(module)

        NavigationDependencies.registerRouter(module, activity)
    }
}
