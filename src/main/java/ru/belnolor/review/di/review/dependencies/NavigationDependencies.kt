/*
 * Registers the review router as a single instance and the review coordinator under the ReviewPath
 * type qualifier. The router takes the host fragment and container id plus four more dependencies
 * from the Koin scope.
 */
package ru.belnolor.review.di.review.dependencies

import androidx.fragment.app.Fragment
import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import ru.belnolor.core.di.CoordinatorDependencies
import ru.belnolor.review.navigation.ReviewPath
import ru.belnolor.review.navigation.ReviewRouter
import ru.belnolor.review.navigation.ReviewRouterImpl

object NavigationDependencies {

    /**
     * Both lambdas are invoked when the router is resolved, so the fragment they return must exist
     * at that point. The four untyped get() calls are resolved by the constructor's parameter
     * types.
     */
    private fun Scope.createReviewRouter(parent: () -> Fragment, containerId: () -> Int): ReviewRouter {
        return ReviewRouterImpl(
            parent(),
            containerId(),
            get(),
            get(),
            get(),
            get()
        )
    }

    /**
     * Returns the coordinator definition rather than the router's, and ReviewFeatureModule ignores
     * the returned value.
     */
    fun defineReviewRouter(
        module: Module,
        parent: () -> Fragment,
        containerId: () -> Int
    ): KoinDefinition<*> {
        // Declared with single, so one router is built on first request and then reused, keeping
        // the fragment and container id read at that time.
        module.single<ReviewRouter> { createReviewRouter(parent, containerId) }
        // The coordinator for the review screens is registered under the ReviewPath qualifier
        return CoordinatorDependencies.registerCoordinator(module, TypeQualifier(ReviewPath::class))
    }
}
