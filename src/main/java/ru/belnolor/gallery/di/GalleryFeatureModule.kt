/*
 * Assembles the gallery feature's Koin module from the navigation registrations, which receive the
 * fragment-host factory, and then the view model registration.
 */
package ru.belnolor.gallery.di

import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.core.ui.FragmentHost
import ru.belnolor.gallery.di.dependencies.NavigationDependencies
import ru.belnolor.gallery.di.dependencies.PresentationDependencies

object GalleryFeatureModule {

    fun create(initFragmentHost: () -> FragmentHost): Module = module {
        with(NavigationDependencies) { registerNavigation(initFragmentHost) }
        with(PresentationDependencies) { registerViewModel() }
    }
}
