/*
 * Builds the Koin module for the feature's internal side. The module gathers domain, presentation
 * and navigation definitions into one module. The activity arrives as a function and is passed on
 * to navigation registration without being called here.
 */
package ru.belnolor.account_subscriptions.di

import androidx.fragment.app.FragmentActivity
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.account_subscriptions.di.dependencies.DomainDependencies
import ru.belnolor.account_subscriptions.di.dependencies.NavigationDependencies
import ru.belnolor.account_subscriptions.di.dependencies.PresentationDependencies

/**
 * DI-модуль ([org.koin.dsl.module]) с public-интерфейсом фичи подписок
 */
object SubscriptionsFeatureModule {

    /**
     * All three groups write into the same Module instance, so a definition type registered twice
     * would collide inside this one module.
     */
    private fun registerDependencies(activity: () -> FragmentActivity, module: Module) {
        DomainDependencies.registerDefinitions(module)
        PresentationDependencies.register(module)
        NavigationDependencies.register(module, activity)
    }

    fun createModule(activity: () -> FragmentActivity): Module {
        // With createdAtStart set to false, Koin does not create these definitions eagerly when
        // the module loads.
        return module(createdAtStart = false) {
            registerDependencies(activity, this)
        }
    }
}
