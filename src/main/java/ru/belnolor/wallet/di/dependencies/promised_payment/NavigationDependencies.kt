/*
 * Registers the promised payment router as a Koin singleton over a supplied fragment host. It then
 * registers a coordinator keyed by the promised payment path type.
 */
package ru.belnolor.wallet.di.dependencies.promised_payment

import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.core.di.CoordinatorDependencies
import ru.belnolor.core.ui.FragmentHost
import ru.belnolor.wallet.navigation.promised_payment.PromisedPaymentPath
import ru.belnolor.wallet.navigation.promised_payment.PromisedPaymentRouter
import ru.belnolor.wallet.navigation.promised_payment.PromisedPaymentRouterImpl

internal object NavigationDependencies {

    // Returns the coordinator definition, not the router one
    fun Module.declareRouter(fragmentHost: () -> FragmentHost) =
        single<PromisedPaymentRouter> { PromisedPaymentRouterImpl(fragmentHost()) }
            .let {
                with(CoordinatorDependencies) {
                    // The view model factory resolves its coordinator with this same qualifier.
                    registerCoordinator(TypeQualifier(PromisedPaymentPath::class))
                }
            }
}
