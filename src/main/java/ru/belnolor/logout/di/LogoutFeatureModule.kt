/*
 * Holds one Koin module that declares the logout router and the logout view model through the
 * extension helpers.
 */
package ru.belnolor.logout.di

import org.koin.dsl.module
import ru.belnolor.logout.di.dependencies.NavigationDependencies.declareLogoutRouter
import ru.belnolor.logout.di.dependencies.PresentationDependencies.declareLogoutViewModel

object LogoutFeatureModule {
    val module = module {
        declareLogoutRouter()
        declareLogoutViewModel()
    }
}
