/*
 * Adds rents-history navigation to a Koin module: a shared NavigationMapper, a single
 * RentsHistoryRouter built on the host activity and container, and a coordinator registered under
 * the RentsHistoryPath type qualifier. The activity and container id are passed in as lambdas, so
 * they are invoked only when the router single is first resolved, not when the module is set up.
 */
package ru.belnolor.rents_history.di.dependencies.history

import androidx.fragment.app.FragmentActivity
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.core.di.CoordinatorDependencies
import ru.belnolor.rents_history.navigation.NavigationMapper
import ru.belnolor.rents_history.navigation.RentsHistoryPath
import ru.belnolor.rents_history.navigation.RentsHistoryRouter
import ru.belnolor.rents_history.navigation.RentsHistoryRouterImpl

object NavigationDependencies {

    fun registerDependencies(
        module: Module,
        activity: () -> FragmentActivity,
        containerId: () -> Int
    ) =
        with(module) {

            single {
                NavigationMapper(get())
            }

            // Declared with the RentsHistoryRouter type, so callers resolve the interface rather
            // than RentsHistoryRouterImpl.
            single<RentsHistoryRouter> {
                RentsHistoryRouterImpl(
                    activity = activity(),
                    containerId = containerId(),
                    rentInvoiceFromRentsHistoryStarter = get(),
                    forgottenFromRentsHistoryFragmentBuilder = get(),
                    debtsPayStarterFromRentsHistory = get(),
                    rentsHistoryEvents = get(),
                    analytics = get()
                )
            }

            with(CoordinatorDependencies) {
                registerCoordinator(
                    module, TypeQualifier(RentsHistoryPath::class)
                )
            }
        }
}
