package ru.belnolor.core.di

import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.qualifier.Qualifier
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.navigation.CoordinatorImpl
import ru.belnolor.core.navigation.PathDispatcher

object CoordinatorDependencies {
    // Both interfaces resolve to the CoordinatorImpl registered under the same qualifier
    fun Module.registerCoordinator(
        qualifier: Qualifier?,
    ): KoinDefinition<Coordinator<*>> {
        // CoordinatorImpl must itself be registered under this qualifier. Otherwise the first
        // lookup of either interface fails.
        single<PathDispatcher<*>>(qualifier) { get<CoordinatorImpl<*>>(qualifier) }
        return single<Coordinator<*>>(qualifier) { get<CoordinatorImpl<*>>(qualifier) }
    }
}
