/*
 * Builds the Koin module for B2b screens: it adds the presentation bindings, registers a router
 * from the given activity provider, and shares one state holder as both publisher and observer.
 */
package ru.belnolor.b2b.di

import androidx.fragment.app.FragmentActivity
import org.koin.core.module.Module
import org.koin.dsl.binds
import org.koin.dsl.module
import ru.belnolor.b2b.data.interactor.B2bRequestStateHolder
import ru.belnolor.b2b.di.dependencies.NavigationDependencies
import ru.belnolor.b2b.di.dependencies.PresentationDependencies
import ru.belnolor.b2b.domain.interactor.B2bRequestStateObserver
import ru.belnolor.b2b.domain.interactor.B2bRequestStatePublisher

object B2bFeatureModule {
    /**
     * The activity comes as a function, which is handed on to registerRouter.
     */
    fun createModule(activity: () -> FragmentActivity): Module = module(createdAtStart = false) {

        with(PresentationDependencies) { inject() }
        with(NavigationDependencies) { registerRouter(activity) }

        // binds lets this single instance resolve as observer and as publisher, so published
        // states reach the observers.
        single<B2bRequestStateHolder> { B2bRequestStateHolder() }
            .binds(arrayOf(B2bRequestStateObserver::class, B2bRequestStatePublisher::class))
    }
}
