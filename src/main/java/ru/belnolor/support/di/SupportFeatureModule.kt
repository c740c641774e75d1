package ru.belnolor.support.di

import androidx.fragment.app.Fragment
import org.koin.dsl.module
import ru.belnolor.support.di.dependencies.NavigationDependencies.provideRouter
import ru.belnolor.support.di.dependencies.PresentationDependencies.declareViewModel
import ru.belnolor.support.navigation.SupportStartParams

object SupportFeatureModule {

    /** The params are read when the module is built; the parent when the router is first resolved. */
    fun createModule(parent: () -> Fragment, params: () -> SupportStartParams) = module {
        declareViewModel(params())
        provideRouter(parent)
    }
}
