/*
 * Builds the Koin module for the drawer's screen-level dependencies: presentation factories first,
 * then the router, which receives the activity as a lambda.
 */
package ru.belnolor.drawer.di

import android.app.Activity
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.drawer.di.dependencies.NavigationDependencies
import ru.belnolor.drawer.di.dependencies.PresentationDependencies

object DrawerFeatureModule {

    /**
     * Taking a function defers obtaining the Activity to whoever invokes it; this method never
     * calls it.
     */
    fun createModule(activity: () -> Activity): Module {
        return module {
            registerDependencies(activity, this)
        }
    }

    private fun registerDependencies(activity: () -> Activity, module: Module) {
        with(PresentationDependencies) {
            declareFactories(module)
        }
        with(NavigationDependencies) {
            declareDrawerRouter(module, activity)
        }
    }
}
