/*
 * Builds the review feature's Koin module by adding the router and coordinator definitions, then
 * the presentation definitions, to one module.
 */
package ru.belnolor.review.di.review

import androidx.fragment.app.Fragment
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.review.di.review.dependencies.NavigationDependencies
import ru.belnolor.review.di.review.dependencies.PresentationDependencies

object ReviewFeatureModule {

    /**
     * The fragment and container id come as lambdas, so they are only read when the router is
     * first resolved.
     */
    fun createModule(parent: () -> Fragment, containerId: () -> Int) = module {
        registerDependencies(parent, containerId, this)
    }

    private fun registerDependencies(
        parent: () -> Fragment,
        containerId: () -> Int,
        module: Module
    ) {
        NavigationDependencies.defineReviewRouter(module, parent, containerId)
        PresentationDependencies.defineDependencies(module)
    }
}
