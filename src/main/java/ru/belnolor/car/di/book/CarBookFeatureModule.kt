/*
 * Builds the Koin module for the car booking screen, which holds the view model factory, the
 * router and its coordinator.
 */
package ru.belnolor.car.di.book

import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.car.di.book.dependencies.NavigationDependencies
import ru.belnolor.car.di.book.dependencies.PresentationDependencies
import ru.belnolor.core.ui.FragmentHost

object CarBookFeatureModule {

    /**
     * The host lambda is passed on unevaluated, so no fragment host is needed when the module is
     * built.
     */
    fun createModule(fragmentHost: () -> FragmentHost): Module = module { registerDependencies(fragmentHost) }

    private fun Module.registerDependencies(fragmentHost: () -> FragmentHost) {
        PresentationDependencies.registerViewModel(this)
        NavigationDependencies.registerRouter(this, fragmentHost)
    }
}
