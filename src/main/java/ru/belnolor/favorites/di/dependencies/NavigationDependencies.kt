/*
 * Registers the favourites router, plus a coordinator under a FavoritesPath type qualifier, into
 * the given module.
 */
package ru.belnolor.favorites.di.dependencies

import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.core.di.CoordinatorDependencies
import ru.belnolor.core.ui.FragmentHost
import ru.belnolor.favorites.navigation.FavoritesPath
import ru.belnolor.favorites.navigation.FavoritesRouter
import ru.belnolor.favorites.navigation.FavoritesRouterImpl

internal object NavigationDependencies {

    fun Module.registerRouter(fragmentHost: () -> FragmentHost) {
        single<FavoritesRouter> {
            // fragmentHost runs inside single, so only when the router is first resolved. The host
            // it returns is then kept by that router.
            FavoritesRouterImpl(host = fragmentHost(), addressSelectFromFavoritesStarter = get())
        }
        // The qualifier has to match the one the view models use when they get the coordinator.
        CoordinatorDependencies.registerCoordinator(this, TypeQualifier(FavoritesPath::class))
    }
}
