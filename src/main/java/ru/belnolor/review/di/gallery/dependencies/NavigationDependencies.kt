/*
 * Registers the gallery router as a single, plus a coordinator under the ReviewGalleryPath
 * qualifier, which the gallery view model resolves.
 */
package ru.belnolor.review.di.gallery.dependencies

import androidx.fragment.app.Fragment
import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import ru.belnolor.core.di.CoordinatorDependencies
import ru.belnolor.review.navigation.ReviewGalleryPath
import ru.belnolor.review.navigation.ReviewGalleryRouter
import ru.belnolor.review.navigation.ReviewGalleryRouterImpl

internal object NavigationDependencies {

    fun registerRouter(
        module: Module,
        parent: () -> Fragment,
    ): KoinDefinition<*> {
        // parent() runs once, when the single is first resolved; problemsRouter and cameraStarter
        // must be resolvable from that scope.
        fun createRouter(
            scope: Scope,
            parameterHolder: ParametersHolder
        ): ReviewGalleryRouter = ReviewGalleryRouterImpl(
            parentFragment = parent(),
            problemsRouter = scope.get(),
            cameraStarter = scope.get()
        )
        module.single { createRouter(this, it) }

        // Returns the coordinator definition, not the router definition.
        return CoordinatorDependencies.registerCoordinator(module, TypeQualifier(ReviewGalleryPath::class))
    }
}
