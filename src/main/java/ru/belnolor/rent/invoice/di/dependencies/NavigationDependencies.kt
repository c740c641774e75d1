/*
 * Registers the rent invoice router and the coordinator for the rent invoice path in a Koin
 * module. The router is a singleton built on first resolution, which is when the parent and
 * container providers are called, so the fragment must be available by then.
 */
package ru.belnolor.rent.invoice.di.dependencies

import androidx.fragment.app.Fragment
import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.core.di.CoordinatorDependencies
import ru.belnolor.rent.invoice.navigation.RentInvoicePath
import ru.belnolor.rent.invoice.navigation.RentInvoiceRouter
import ru.belnolor.rent.invoice.navigation.RentInvoiceRouterImpl

internal object NavigationDependencies {

    fun Module.registerDependencies(
        parent: () -> Fragment,
        containerId: () -> Int
    ): KoinDefinition<*> {
        single<RentInvoiceRouter> {
            RentInvoiceRouterImpl(
                parent = parent(),
                containerId = containerId(),
                rentsHistoryFromRentInvoiceStarter = get(),
                rideRouteFromRentInvoiceStarter = get(),
                forgottenFromRentInvoiceFragmentBuilder = get()
            )
        }
        // The coordinator is registered under a TypeQualifier of RentInvoicePath;
        // PresentationDependencies resolves it with the same qualifier.
        return with(CoordinatorDependencies) {
            registerCoordinator(TypeQualifier(RentInvoicePath::class))
        }
    }
}
