/*
 * Assembles the per-screen Koin module for the rent invoice feature from the domain, presentation
 * and navigation registrations. The start params go to the view model, and the parent fragment and
 * container id providers go to the router.
 */
package ru.belnolor.rent.invoice.di

import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.rent.invoice.di.dependencies.DomainDependencies
import ru.belnolor.rent.invoice.di.dependencies.NavigationDependencies
import ru.belnolor.rent.invoice.di.dependencies.PresentationDependencies
import ru.belnolor.rent_invoice.navigation.params.RentInvoiceStartParams
import androidx.fragment.app.Fragment

object RentInvoiceFeatureModule {

    fun createModule(
        params: RentInvoiceStartParams,
        parent: () -> Fragment,
        containerId: () -> Int
    ): Module {
        return module {
            with(DomainDependencies) { registerDependencies() }
            with(PresentationDependencies) { registerViewModel(params) }
            // The lambdas are passed on unevaluated, and NavigationDependencies calls them only
            // when the router singleton is first created.
            with(NavigationDependencies) { registerDependencies(parent, containerId) }
        }
    }
}
