package ru.belnolor.registration.di

import androidx.fragment.app.FragmentActivity
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.registration.di.dependencies.DomainDependencies.registerDomain
import ru.belnolor.registration.di.dependencies.NavigationDependencies.registerNavigation
import ru.belnolor.registration.di.dependencies.PresentationDependencies.registerDefinitions

/**
 * The registration screens' module, loaded while RegistrationActivity lives. The activity and
 * its container id are read only when the router is built.
 */
object RegistrationFeatureModule {

    fun createModule(activity: () -> FragmentActivity, containerId: () -> Int): Module = module {
        registerNavigation(activity, containerId)
        registerDomain()
        registerDefinitions()
    }
}
