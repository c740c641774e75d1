/*
 * Assembles the agreement feature's Koin module from domain, presentation and navigation
 * declarations, and gives the router a way to reach the current Activity.
 */
package ru.belnolor.agreement.di

import android.app.Activity
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.agreement.di.dependencies.DomainDependencies
import ru.belnolor.agreement.di.dependencies.NavigationDependencies
import ru.belnolor.agreement.di.dependencies.PresentationDependencies

object AgreementFeatureModule {

    /**
     * The activity is passed as a provider, so the router can ask for it later.
     */
    private fun Module.registerDependencies(activity: () -> Activity) {
        DomainDependencies.declareDefinitions(this)
        PresentationDependencies.declareViewModel(this)
        NavigationDependencies.declareRouter(this, activity)
    }

    /**
     * Each call returns a new Module, so callers load the result rather than share one instance.
     */
    fun buildFeatureModule(activity: () -> Activity): Module =
        module {
            registerDependencies(activity)
        }
}
