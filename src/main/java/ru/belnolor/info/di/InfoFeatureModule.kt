/*
 * Builds the Koin module for the info feature. createModule opens a module block and passes it to
 * configureModules, which registers the terms-of-service interactor, the view models, and the
 * router with its coordinator. The parent and containerId lambdas are passed through uncalled, so
 * they are read only when the router is first created.
 */
package ru.belnolor.info.di

import androidx.fragment.app.FragmentActivity
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.info.di.dependencies.DomainDependencies
import ru.belnolor.info.di.dependencies.NavigationDependencies
import ru.belnolor.info.di.dependencies.PresentationDependencies

object InfoFeatureModule {

    /**
     * Koin resolves definitions when they are requested, so these registrations do not need to
     * follow dependency order.
     */
    private fun configureModules(
        parent: () -> FragmentActivity,
        containerId: () -> Int,
        module: Module,
    ) = module.run {
        DomainDependencies.registerTermsOfServiceInteractor(this)
        PresentationDependencies.registerViewModels(this)
        NavigationDependencies.registerInfoRouter(
            module = this,
            parent = parent,
            containerId = containerId
        )
    }

    fun createModule(
        parent: () -> FragmentActivity,
        containerId: () -> Int,
    ) = module {
        configureModules(
            parent = parent,
            containerId = containerId,
            this
        )
    }
}
