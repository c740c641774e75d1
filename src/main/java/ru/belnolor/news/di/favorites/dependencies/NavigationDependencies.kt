/*
 * Registers the favorites router and the coordinator for FavoriteNewsPath in a given Koin module.
 */
package ru.belnolor.news.di.favorites.dependencies

import androidx.fragment.app.Fragment

import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier

import ru.belnolor.core.di.CoordinatorDependencies
import ru.belnolor.news.navigation.favorites.FavoriteNewsPath
import ru.belnolor.news.navigation.favorites.FavoritesRouter
import ru.belnolor.news.navigation.favorites.FavoritesRouterImpl

internal object NavigationDependencies {

    fun registerRouter(
        module: Module,
        fragment: () -> Fragment
    ): KoinDefinition<*> {
        with(module) {
            // single builds the router once, on first resolution, and calls fragment() only then.
            single<FavoritesRouter> {
                FavoritesRouterImpl(fragment())
            }
            // The coordinator is registered under TypeQualifier(FavoriteNewsPath::class), which
            // PresentationDependencies uses to resolve it, and its definition is what this method
            // returns.
            return CoordinatorDependencies.registerCoordinator(module, TypeQualifier(FavoriteNewsPath::class))
        }
    }
}
