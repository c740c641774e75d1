/*
 * Builds a Koin module for the rating info screen by registering its router and coordinator, then
 * its view model, into that one module; the activity supplier goes only to the router.
 */
package ru.belnolor.rating.di

import android.app.Activity

import org.koin.core.module.Module
import org.koin.dsl.module

import ru.belnolor.rating.di.info_dependencies.NavigationDependencies
import ru.belnolor.rating.di.info_dependencies.PresentationDependencies

internal object RatingInfoFeatureModule {

    fun createModule(parent: () -> Activity): Module = module {
        registerDependencies(parent, this)
    }

    private fun registerDependencies(parent: () -> Activity, module: Module) {
        NavigationDependencies
            .registerRouter(module, parent)
        PresentationDependencies
            .registerViewModel(module)
    }
}
