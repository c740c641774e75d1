/*
 * Builds the car info Koin module by applying the repository, router and presentation
 * registrations from the dependency objects to one module.
 */
package ru.belnolor.car.di.info

import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.car.di.info.dependencies.DomainDependencies
import ru.belnolor.car.di.info.dependencies.NavigationDependencies
import ru.belnolor.car.di.info.dependencies.PresentationDependencies
import ru.belnolor.core.ui.FragmentHost

object CarInfoFeatureModule {

    /**
     * The host lambda is stored, not called; it is first invoked when the router is resolved.
     */
    fun createModule(fragmentHost: () -> FragmentHost): Module {
        return module {
            registerDependencies(fragmentHost)
        }
    }

    private fun Module.registerDependencies(fragmentHost: () -> FragmentHost) {
        with(DomainDependencies) { registerCarInfoRepo() }
        with(NavigationDependencies) { registerCarInfoRouter(fragmentHost) }
        with(PresentationDependencies) { registerPresentationDefinitions() }
    }
}
