package ru.belnolor.b2b.di

import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import ru.belnolor.b2b.data.interactor.B2bRequestStateHolder
import ru.belnolor.b2b.di.dependencies.NavigationDependencies
import ru.belnolor.b2b.di.dependencies.PresentationDependencies
import ru.belnolor.b2b.domain.interactor.B2bRequestStateObserver
import ru.belnolor.b2b.domain.interactor.B2bRequestStatePublisher

object B2bFeatureModule {
    fun createModule(activity: () -> Any): Module = module(createdAtStart = false) {

        PresentationDependencies.inject(this)
        NavigationDependencies.registerRouter(this, activity)

        // One holder is bound to both interfaces, so publishers and observers share the same flow.
        single<B2bRequestStateHolder> { B2bRequestStateHolder() }
            .bind<B2bRequestStateObserver>()
            .bind<B2bRequestStatePublisher>()
    }
}
