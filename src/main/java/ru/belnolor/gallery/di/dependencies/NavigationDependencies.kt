/*
 * Registers gallery navigation in a Koin module: a singleton GalleryRouter plus a coordinator
 * qualified by GalleryPath, which the view model later resolves by that same qualifier.
 */
package ru.belnolor.gallery.di.dependencies

import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.core.di.CoordinatorDependencies
import ru.belnolor.core.ui.FragmentHost
import ru.belnolor.gallery.navigation.GalleryPath
import ru.belnolor.gallery.navigation.GalleryRouter
import ru.belnolor.gallery.navigation.GalleryRouterImpl

object NavigationDependencies {

    private fun Module.createRouter(initFragmentHost: () -> FragmentHost) = single<GalleryRouter> {
        // initFragmentHost runs only when the router singleton is first resolved, not at
        // registration time.
        GalleryRouterImpl(
            fragmentHost = initFragmentHost()
        )
    }

    fun Module.registerNavigation(initFragmentHost: () -> FragmentHost): KoinDefinition<*> {
        createRouter(initFragmentHost)
        return with(CoordinatorDependencies) { registerCoordinator(TypeQualifier(GalleryPath::class)) }
    }
}
