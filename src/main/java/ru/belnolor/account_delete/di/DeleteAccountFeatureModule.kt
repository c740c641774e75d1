/*
 * Builds the Koin module for the account-deletion feature. The presentation and navigation helpers
 * add their definitions to it, and the activity is handed on as a lambda rather than as an
 * instance.
 */
package ru.belnolor.account_delete.di

import androidx.fragment.app.FragmentActivity
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.account_delete.di.dependencies.NavigationDependencies
import ru.belnolor.account_delete.di.dependencies.PresentationDependencies

object DeleteAccountFeatureModule {

    fun createModule(activity: () -> FragmentActivity): Module = module {
        registerDependencies(activity)
    }

    private fun Module.registerDependencies(activity: () -> FragmentActivity) {
        PresentationDependencies.defineViewModel(this)
        NavigationDependencies.defineRouter(this, activity)
    }
}
