/*
 * Registers the damages router as a single, plus a coordinator under the ReviewDamagesPath
 * qualifier, which the damages view models look up with that same qualifier.
 */
package ru.belnolor.review.di.damages.dependencies

import androidx.fragment.app.Fragment
import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.core.di.CoordinatorDependencies
import ru.belnolor.review.navigation.ReviewDamagesPath
import ru.belnolor.review.navigation.ReviewDamagesRouter
import ru.belnolor.review.navigation.ReviewDamagesRouterImpl

internal object NavigationDependencies {

    fun registerRouter(
        module: Module,
        parent: () -> Fragment,
        containerId: () -> Int
    ): KoinDefinition<*> {
        // parent() and containerId() are called only when the router is built, so it keeps the
        // fragment and container id current at its first resolution; problemsRouter comes from the
        // resolving scope.
        fun createRouter(
            scope: Scope,
            parametersHolder: ParametersHolder
        ): ReviewDamagesRouter = ReviewDamagesRouterImpl(
            parentFragment = parent(),
            containerId = containerId(),
            problemsRouter = scope.get()
        )
        // Because this is a single, one router is shared, and later changes behind the suppliers
        // never reach it.
        module.single { createRouter(this, it) }

        return CoordinatorDependencies.registerCoordinator(module, TypeQualifier(ReviewDamagesPath::class))
    }
}
