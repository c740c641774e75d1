/*
 * Registers the debug router as a Koin singleton and a coordinator under
 * TypeQualifier(DebugPath::class). PresentationDependencies uses that qualifier to look the
 * coordinator up for the view model. The host lambda runs only when the router singleton is first
 * built.
 */
package ru.belnolor.debug.di.dependencies

import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import ru.belnolor.core.di.CoordinatorDependencies
import ru.belnolor.core.ui.FragmentHost
import ru.belnolor.debug.navigation.DebugPath
import ru.belnolor.debug.navigation.DebugRouter
import ru.belnolor.debug.navigation.DebugRouterImpl

object NavigationDependencies {

    private fun Scope.createRouter(fragmentHost: () -> FragmentHost) = DebugRouterImpl(
        host = fragmentHost(),
        demoModulesBuilder = get(),
        inputSheetBuilder = get(),
        pickerStarter = get(),
        featureToggleBuilder = get(),
    )

    fun Module.registerRouter(fragmentHost: () -> FragmentHost): KoinDefinition<*> {
        single<DebugRouter> {
            createRouter(fragmentHost)
        }
        // The result is the coordinator's definition, not the router's, so callers chaining on the
        // return value act on the coordinator.
        return with(CoordinatorDependencies) {
            registerCoordinator(this@registerRouter, TypeQualifier(DebugPath::class))
        }
    }
}
