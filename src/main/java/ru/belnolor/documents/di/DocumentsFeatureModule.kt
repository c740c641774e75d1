/*
 * Builds the Koin module for the documents feature by registering domain, presentation and
 * navigation definitions into one module.
 */
package ru.belnolor.documents.di

import androidx.fragment.app.FragmentActivity
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.documents.di.dependencies.DomainDependencies
import ru.belnolor.documents.di.dependencies.NavigationDependencies
import ru.belnolor.documents.di.dependencies.PresentationDependencies

object DocumentsFeatureModule {

    /**
     * The activity is passed as a lambda so it is read only when the router is first created, not
     * when the module is built.
     */
    fun buildModule(parent: () -> FragmentActivity) = module {
        registerDependencies(parent, this)
    }

    private fun registerDependencies(parent: () -> FragmentActivity, module: Module) {
        DomainDependencies.defineDomain(module)
        PresentationDependencies.definePresentation(module)
        NavigationDependencies.defineNavigation(module, parent)
    }
}
