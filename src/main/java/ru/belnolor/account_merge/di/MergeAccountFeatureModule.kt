/*
 * Builds the Koin module for the account-merge feature by having the domain, presentation and
 * navigation dependency objects each add their definitions to one shared module.
 */
package ru.belnolor.account_merge.di

import androidx.fragment.app.FragmentActivity
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.account_merge.di.dependencies.DomainDependencies
import ru.belnolor.account_merge.di.dependencies.NavigationDependencies
import ru.belnolor.account_merge.di.dependencies.PresentationDependencies

object MergeAccountFeatureModule {

    /**
     * The activity is passed as a lambda rather than an instance, so the FragmentActivity is
     * obtained only when the router definition is first resolved.
     */
    fun createModule(activity: () -> FragmentActivity): Module = module {
        configureModule(activity, this)
    }

    private fun configureModule(activity: () -> FragmentActivity, module: Module) {
        DomainDependencies.registerDefinitions(module)
        PresentationDependencies.registerDefinitions(module)
        NavigationDependencies.registerDefinitions(module, activity)
    }
}
