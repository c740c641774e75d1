/*
 * Registers the tutorial's navigation in a Koin module: one router that acts through the parent
 * fragment and a DeeplinkRouter from the graph, and a registerCoordinator call under the
 * TutorialPath type qualifier.
 */
package ru.belnolor.tutorial.di.dependencies

import androidx.fragment.app.Fragment
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.core.di.CoordinatorDependencies
import ru.belnolor.core.navigation.Router
import ru.belnolor.tutorial.navigation.TutorialPath
import ru.belnolor.tutorial.navigation.TutorialRouterImpl

internal object NavigationDependencies {

    /**
     * parent must give the TutorialFragment; it is read when the router is first resolved.
     */
    operator fun invoke(module: Module, parent: () -> Any?) = with(module) {
        // The cast throws if parent gives anything other than a Fragment.
        single<Router<TutorialPath>> { TutorialRouterImpl(parent() as Fragment, get()) }
        CoordinatorDependencies.registerCoordinator(this, TypeQualifier(TutorialPath::class))
    }
}
