/*
 * Builds the Koin module for the promised-payment feature by asking the domain, presentation and
 * navigation dependency groups, in turn, to declare the repository, view model and router on the
 * same module.
 */
package ru.belnolor.wallet.di

import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.core.ui.FragmentHost
import ru.belnolor.wallet.di.dependencies.promised_payment.DomainDependencies
import ru.belnolor.wallet.di.dependencies.promised_payment.NavigationDependencies
import ru.belnolor.wallet.di.dependencies.promised_payment.PresentationDependencies

object PromisedPaymentFeatureModule {

    fun createModule(fragmentHost: () -> Any?): Module = module {
        registerDependencies(fragmentHost, this)
    }

    private fun Module.registerDependencies(
        activity: () -> Any?,
        module: Module,
    ) {
        with(DomainDependencies) { module.declareRepository() }
        with(PresentationDependencies) { module.declareViewModel() }
        // The cast to FragmentHost runs each time the passed lambda is invoked, not here at
        // registration, so the host is read from the supplier at that later moment.
        with(NavigationDependencies) { module.declareRouter { activity() as FragmentHost } }
    }
}
