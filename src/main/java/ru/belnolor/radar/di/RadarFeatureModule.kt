/*
 * Builds the radar feature's Koin module by letting the domain, presentation and navigation
 * dependency groups register into one module.
 */
package ru.belnolor.radar.di

import androidx.fragment.app.Fragment
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.radar.di.dependencies.DomainDependencies
import ru.belnolor.radar.di.dependencies.NavigationDependencies
import ru.belnolor.radar.di.dependencies.PresentationDependencies

object RadarFeatureModule {

    fun create(
        parent: () -> Fragment,
        containerId: () -> Int
    ): Module = module {
        DomainDependencies.register(this)
        PresentationDependencies.register(this)
        // The navigation group is the only one that receives the parent fragment and container id,
        // passed on as unevaluated lambdas.
        NavigationDependencies.register(this, parent, containerId)
    }
}
