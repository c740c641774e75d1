/*
 * Builds the Koin module for the debt feature's presentation and navigation dependencies. The
 * activity, host fragment and container id are passed as lambdas, so their values are read only
 * when they are invoked, not when the module is created.
 */
package ru.belnolor.debt.di

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.debt.di.dependencies.NavigationDependencies
import ru.belnolor.debt.di.dependencies.PresentationDependencies

object DebtFeatureModule {

    fun createFeatureModule(
        activity: () -> FragmentActivity,
        host: () -> Fragment,
        containerId: () -> Int
    ) = module {
        registerFeature(host, activity, containerId)
    }

    private fun Module.registerFeature(
        host: () -> Fragment,
        activity: () -> FragmentActivity,
        containerId: () -> Int
    ) {
        PresentationDependencies.provide(this)
        NavigationDependencies.provide(this, host, activity, containerId)
    }
}
