/*
 * Assembles the wallet history feature's Koin module by passing one module instance to the data,
 * presentation and navigation registrars.
 */
package ru.belnolor.wallet_history.di

import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.wallet_history.di.dependencies.DataDependencies
import ru.belnolor.wallet_history.di.dependencies.NavigationDependencies
import ru.belnolor.wallet_history.di.dependencies.PresentationDependencies

object WalletHistoryFeatureModule {

    /**
     * Registration order does not affect resolution, since the get() calls inside the definitions
     * run only when an instance is first requested.
     */
    private fun registerDependencies(module: Module) {
        DataDependencies.registerData(module)
        PresentationDependencies.registerPresentation(module)
        NavigationDependencies.registerNavigation(module)
    }

    fun createModule(): Module {
        return module {
            registerDependencies(this)
        }
    }
}
