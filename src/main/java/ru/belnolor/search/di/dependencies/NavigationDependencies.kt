/*
 * Adds the search router and its coordinator to a Koin module the caller supplies.
 */
package ru.belnolor.search.di.dependencies

import androidx.fragment.app.Fragment
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.core.di.CoordinatorDependencies
import ru.belnolor.search.navigation.DeliSearchPath
import ru.belnolor.search.navigation.DeliSearchRouter
import ru.belnolor.search.navigation.DeliSearchRouterImpl

internal object NavigationDependencies {

    /**
     * The parent fragment and its container are read when the router is first resolved.
     */
    fun provide(module: Module, parent: () -> Fragment, containerId: () -> Int) {
        // single keeps one router per module, and the router's last argument is resolved by type.
        module.single<DeliSearchRouter> { DeliSearchRouterImpl(parent(), containerId(), get()) }
        // Registers the coordinator under the DeliSearchPath type qualifier; the presentation view
        // models fetch it with the same qualifier.
        CoordinatorDependencies.registerCoordinator(module, TypeQualifier(DeliSearchPath::class))
    }
}
