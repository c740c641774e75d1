/*
 * Builds the favorites screen's Koin module from its view model and router registrations; the
 * fragment arrives as a function so it is fetched only when the router is first created.
 */
package ru.belnolor.news.di.favorites

import androidx.fragment.app.Fragment

import org.koin.core.module.Module
import org.koin.dsl.module

import ru.belnolor.news.di.favorites.dependencies.NavigationDependencies
import ru.belnolor.news.di.favorites.dependencies.PresentationDependencies

object FavoritesFeatureModule {

    fun createModule(
        fragment: () -> Fragment
    ): Module = module {
        PresentationDependencies.registerFavoritesViewModel(this)
        NavigationDependencies.registerRouter(this, fragment)
    }
}
