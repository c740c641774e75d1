/*
 * Builds the news feature's Koin module, adding the view model factory and the router with its
 * path coordinator.
 */
package ru.belnolor.news.di.news

import androidx.fragment.app.FragmentActivity
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.news.di.news.dependencies.NavigationDependencies
import ru.belnolor.news.di.news.dependencies.PresentationDependencies

object NewsFeatureModule {

    /**
     * The lambdas defer reading the activity and container id until the router is first resolved.
     */
    fun createModule(
        parent: () -> FragmentActivity,
        containerId: () -> Int
    ) = module {
        registerDependencies(parent, containerId, this)
    }

    private fun registerDependencies(
        parent: () -> FragmentActivity,
        containerId: () -> Int,
        module: Module
    ) {
        PresentationDependencies.declareViewModel(module)
        NavigationDependencies.declareRouter(module, parent, containerId)
    }
}
