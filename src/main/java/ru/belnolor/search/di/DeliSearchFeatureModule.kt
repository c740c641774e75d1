/*
 * Builds a search screen's Koin module by letting the domain, presentation and navigation
 * dependency groups add their definitions to it. The parent fragment and container id arrive as
 * lambdas, not values, leaving NavigationDependencies to decide when they are evaluated.
 */
package ru.belnolor.search.di

import androidx.fragment.app.Fragment
import org.koin.dsl.module
import ru.belnolor.search.di.dependencies.DomainDependencies
import ru.belnolor.search.di.dependencies.NavigationDependencies
import ru.belnolor.search.di.dependencies.PresentationDependencies

object DeliSearchFeatureModule {

    fun createModule(
        parent: () -> Fragment,
        containerId: () -> Int
    ) = module {
        DomainDependencies.provide(this)
        PresentationDependencies.provide(this)
        NavigationDependencies.provide(
            this,
            parent,
            containerId,
        )
    }

}
