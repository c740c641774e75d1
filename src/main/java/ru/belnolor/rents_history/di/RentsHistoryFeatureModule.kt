package ru.belnolor.rents_history.di

import androidx.fragment.app.FragmentActivity
import org.koin.dsl.module
import ru.belnolor.rents_history.di.dependencies.history.NavigationDependencies

/** The trips history host's screen module: its router, navigation mapper and coordinator. */
object RentsHistoryFeatureModule {

    /** The providers are read when the router is first resolved, not here. */
    fun createFeatureModule(
        activityProvider: () -> FragmentActivity,
        containerIdProvider: () -> Int,
    ) = module {
        NavigationDependencies.registerDependencies(this, activityProvider, containerIdProvider)
    }
}
