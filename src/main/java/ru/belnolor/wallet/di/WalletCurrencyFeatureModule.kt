package ru.belnolor.wallet.di

import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.wallet.di.dependencies.currency.DomainDependencies
import ru.belnolor.wallet.di.dependencies.currency.NavigationDependencies
import ru.belnolor.wallet.di.dependencies.currency.PresentationDependencies

object WalletCurrencyFeatureModule {

    fun createModule(activity: () -> Any?): Module = module {
        registerDependencies(activity, this)
    }

    private fun Module.registerDependencies(
        activity: () -> Any?,
        module: Module,
    ) {
        // Koin resolves definitions when they are requested, so the order of these three
        // registrations does not affect wiring.
        DomainDependencies.registerRepository(module)

        PresentationDependencies.registerViewModels(module)

        NavigationDependencies.registerRouter(module, activity)
    }
}
