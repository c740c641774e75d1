/*
 * Adds the debt router and the debt coordinator to a given Koin module. The host, activity and
 * container id are supplied as lambdas.
 */
package ru.belnolor.debt.di.dependencies

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.core.di.CoordinatorDependencies
import ru.belnolor.core.ui.FragmentHost
import ru.belnolor.debt.navigation.DebtPath
import ru.belnolor.debt.navigation.DebtRouter
import ru.belnolor.debt.navigation.DebtRouterImpl

internal object NavigationDependencies {

    /** The host fragment holds the debt screens in its container; the router is made on first use. */
    fun provide(module: Module, host: () -> Fragment, activity: () -> FragmentActivity, containerId: () -> Int) {
        module.single<DebtRouter> {
            // All three lambdas are called when the router is first resolved. At that point the
            // host fragment is cast to FragmentHost, so a host that is not one fails with a
            // ClassCastException.
            DebtRouterImpl(
                host = host() as FragmentHost,
                activity = activity(),
                containerId = containerId(),
                bankCardsStarter = get(),
                paymentMethodsFeatureRouter = get(),
            )
        }
        // Registered under the DebtPath qualifier, which is the key the debt view models use to
        // get their coordinator.
        CoordinatorDependencies.registerCoordinator(module, TypeQualifier(DebtPath::class))
    }
}
