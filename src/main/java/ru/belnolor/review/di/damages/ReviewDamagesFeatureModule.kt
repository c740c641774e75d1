/*
 * Builds the Koin module for the damages review screen. It hands the parent fragment supplier and
 * the container id supplier to the navigation registration, then registers the presentation
 * definitions.
 */
package ru.belnolor.review.di.damages

import androidx.fragment.app.Fragment
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.review.di.damages.dependencies.NavigationDependencies
import ru.belnolor.review.di.damages.dependencies.PresentationDependencies

internal object ReviewDamagesFeatureModule {

    /**
     * createdAtStart = false stops definitions from being built when the module loads, so the
     * suppliers run only when the router is first resolved.
     */
    fun createModule(
        parent: () -> Fragment,
        containerId: () -> Int
    ): Module = module(createdAtStart = false) {
        registerDependencies(parent, containerId, this)
    }

    private fun registerDependencies(parent: () -> Fragment, containerId: () -> Int, module: Module) {
        NavigationDependencies.registerRouter(module, parent, containerId)
        PresentationDependencies.registerDefinitions(module)
    }
}
