/*
 * Builds the Koin module for the wallet currency feature by registering the domain repository, the
 * presentation view models and the navigation router, in that order, on one module.
 */
package ru.belnolor.wallet.di

import androidx.fragment.app.FragmentActivity
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.wallet.di.dependencies.currency.DomainDependencies
import ru.belnolor.wallet.di.dependencies.currency.NavigationDependencies
import ru.belnolor.wallet.di.dependencies.currency.PresentationDependencies

object WalletCurrencyFeatureModule {

    fun createModule(activity: () -> FragmentActivity): Module = module {
        registerDependencies(activity, this)
    }

    /**
     * The receiver and the module parameter are the same module here, since createModule passes
     * this.
     */
    private fun Module.registerDependencies(
        activity: () -> FragmentActivity,
        module: Module,
    ) {
        with(DomainDependencies) { module.registerRepository() }

        with(PresentationDependencies) { module.registerViewModels() }

        with(NavigationDependencies) { module.registerRouter(activity) }
    }
}
