/*
 * Builds the feature's Koin module by handing registration to the domain, presentation and
 * navigation groups in turn.
 */
package ru.belnolor.packages.di

import androidx.annotation.IdRes
import androidx.fragment.app.FragmentActivity
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.packages.di.dependencies.DomainDependencies
import ru.belnolor.packages.di.dependencies.NavigationDependencies
import ru.belnolor.packages.di.dependencies.PresentationDependencies

object PackagesFeatureModule {

    /**
     * The activity and container id come in as lambdas rather than values. They are called only
     * when the router is first resolved, not when this module is built.
     */
    fun createModule(
        activity: () -> FragmentActivity,
        @IdRes containerId: () -> Int
    ) = module {
        registerDependencies(activity, containerId)
    }

    private fun Module.registerDependencies(
        activity: () -> FragmentActivity,
        @IdRes containerId: () -> Int
    ) {
        DomainDependencies.register(this)
        PresentationDependencies.register(this)
        NavigationDependencies.register(this, activity, containerId)
    }

}
