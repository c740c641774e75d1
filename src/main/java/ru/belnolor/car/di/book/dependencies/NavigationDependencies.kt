/*
 * Registers the booking router as a Koin singleton, then delegates to shared code to register a
 * coordinator keyed by the booking path type and returns that coordinator's definition.
 */
package ru.belnolor.car.di.book.dependencies

import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import ru.belnolor.car.navigation.book.CarBookPath
import ru.belnolor.car.navigation.book.CarBookRouter
import ru.belnolor.car.navigation.book.CarBookRouterImpl
import ru.belnolor.core.di.CoordinatorDependencies
import ru.belnolor.core.ui.FragmentHost

object NavigationDependencies {

    fun registerRouter(module: Module, fragmentHost: () -> FragmentHost): KoinDefinition<*> {
        with(module) {
            // As a single, the router is created and fragmentHost() is invoked once, when the
            // router is first resolved, not while the module is being built.
            single<CarBookRouter> { createRouter(fragmentHost) }
            return CoordinatorDependencies.registerCoordinator(this, TypeQualifier(CarBookPath::class))
        }
    }

    private fun Scope.createRouter(fragmentHost: () -> FragmentHost): CarBookRouter {
        return CarBookRouterImpl(
            fragmentHost = fragmentHost(),
            restrictionsBuilder = get()
        )
    }
}
