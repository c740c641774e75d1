/*
 * Builds the Koin module for the review gallery by registering its view model and a router that
 * needs only the parent fragment supplier.
 */
package ru.belnolor.review.di.gallery

import androidx.fragment.app.Fragment
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.review.di.gallery.dependencies.NavigationDependencies
import ru.belnolor.review.di.gallery.dependencies.PresentationDependencies

internal object ReviewGalleryFeatureModule {

    /**
     * createdAtStart = false defers building definitions until they are first requested.
     */
    fun createModule(parent: () -> Fragment): Module = module(createdAtStart = false) {
        registerDependencies(parent, this)
    }

    private fun registerDependencies(parent: () -> Fragment, module: Module) {
        PresentationDependencies.registerViewModel(module)
        NavigationDependencies.registerRouter(module, parent)
    }
}
