/*
 * Builds the debug feature's Koin module by registering the router and coordinator, then the view
 * model. The FragmentHost arrives as a lambda, so the host is fetched only when the router is
 * created.
 */
package ru.belnolor.debug.di

import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.core.ui.FragmentHost
import ru.belnolor.debug.di.dependencies.NavigationDependencies
import ru.belnolor.debug.di.dependencies.PresentationDependencies

object DebugFeatureModule {

    fun createModule(fragmentHost: () -> FragmentHost) = module {
        registerDependencies(fragmentHost)
    }

    private fun Module.registerDependencies(fragmentHost: () -> FragmentHost) {
        with(NavigationDependencies) { registerRouter(fragmentHost) }
        with(PresentationDependencies) { buildViewModel() }
    }
}
