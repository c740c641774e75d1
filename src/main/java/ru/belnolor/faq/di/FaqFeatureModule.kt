/*
 * Combines the domain, presentation and navigation declarations into one Koin module.
 */
package ru.belnolor.faq.di

import org.koin.dsl.module
import ru.belnolor.faq.di.dependencies.DomainDependencies
import ru.belnolor.faq.di.dependencies.NavigationDependencies
import ru.belnolor.faq.di.dependencies.PresentationDependencies

object FaqFeatureModule {

    /**
     * parent and containerId are passed on as lambdas, not values, to the navigation declarations.
     */
    fun createModule(parent: () -> Any?, containerId: () -> Any?) = module {
        DomainDependencies.declareInteractor(this)
        PresentationDependencies.declareViewModels(this)
        NavigationDependencies.declareNavigation(this, parent, containerId)
    }
}
