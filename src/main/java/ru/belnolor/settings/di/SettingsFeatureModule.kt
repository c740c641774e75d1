/*
 * Builds the Koin module for the settings feature by putting the domain, presentation and
 * navigation definitions into one module. The activity and container id arrive as lambdas and are
 * only forwarded to navigation.
 */
package ru.belnolor.settings.di

import androidx.fragment.app.FragmentActivity
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.settings.di.dependencies.DomainDependencies
import ru.belnolor.settings.di.dependencies.NavigationDependencies
import ru.belnolor.settings.di.dependencies.PresentationDependencies

object SettingsFeatureModule {

    /**
     * The lambdas are passed on without being called; only the router definition invokes them,
     * when it is first created.
     */
    fun settingsModule(activity: () -> FragmentActivity, containerId: () -> Int) =
        module {
            declareDependencies(activity, containerId)
        }

    private fun Module.declareDependencies(
        activity: () -> FragmentActivity,
        containerId: () -> Int
    ) {
        DomainDependencies.provideDefinitions(this)
        PresentationDependencies.provideDefinitions(this)
        NavigationDependencies.registerNavigation(this, activity, containerId)
    }
}
