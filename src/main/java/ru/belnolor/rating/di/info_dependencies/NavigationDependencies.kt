/*
 * Registers rating info navigation into a given Koin module: one router bound to the
 * RatingInfoRouter interface, plus a coordinator keyed by the RatingInfoPath type qualifier.
 */
package ru.belnolor.rating.di.info_dependencies

import android.app.Activity

import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier

import ru.belnolor.core.di.CoordinatorDependencies
import ru.belnolor.rating.navigation.RatingInfoRouter
import ru.belnolor.rating.navigation.RatingInfoRouterImpl
import ru.belnolor.rating.navigation.path.RatingInfoPath

internal object NavigationDependencies {

    fun registerRouter(
        module: Module,
        parent: () -> Activity
    ) = with(module) {
        single<RatingInfoRouter> {
            // The activity supplier runs only when the singleton is first resolved, not when the
            // module is built, so it must then return a usable activity.
            RatingInfoRouterImpl(
                parent.invoke(),
                rentsHistoryStarter = get(),
                ratingStarter = get()
            )
        }
        // Coordinator qualified by the rating info navigation path
        CoordinatorDependencies.registerCoordinator(
            module,
            TypeQualifier(RatingInfoPath::class)
        )
    }

}
