package ru.belnolor.rents_history.di

import androidx.fragment.app.FragmentActivity
import org.koin.dsl.module
import ru.belnolor.rents_history.di.dependencies.history.NavigationDependencies
import ru.belnolor.rents_history.di.dependencies.history.PresentationDependencies

/** The trips history host's screen module: its router, navigation mapper, coordinator and screens. */
object RentsHistoryFeatureModule {

    /** The providers are read when the router is first resolved, not here. */
    fun createFeatureModule(
        activityProvider: () -> FragmentActivity,
        containerIdProvider: () -> Int,
    ) = module {
        NavigationDependencies.registerDependencies(this, activityProvider, containerIdProvider)
        PresentationDependencies.registerDependencies(this)
    }
}
