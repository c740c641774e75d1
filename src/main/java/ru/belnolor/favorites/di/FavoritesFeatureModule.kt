/*
 * Builds the favourites screen module from two parts: the router tied to the given fragment host,
 * and the view models.
 */
package ru.belnolor.favorites.di

import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.core.ui.FragmentHost
import ru.belnolor.favorites.di.dependencies.NavigationDependencies
import ru.belnolor.favorites.di.dependencies.PresentationDependencies

object FavoritesFeatureModule {

    /**
     * The host is passed as a lambda and forwarded unchanged to registerRouter.
     */
    fun getModule(fragmentHost: () -> FragmentHost): Module = module {
        with(NavigationDependencies) { registerRouter(fragmentHost) }
        with(PresentationDependencies) { registerViewModels() }
    }
}
