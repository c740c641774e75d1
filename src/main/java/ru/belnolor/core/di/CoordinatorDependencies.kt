package ru.belnolor.core.di

import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.qualifier.Qualifier
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.navigation.CoordinatorImpl
import ru.belnolor.core.navigation.PathDispatcher

object CoordinatorDependencies {
    // Both interfaces resolve to the CoordinatorImpl registered under the same qualifier
    fun registerCoordinator(
        module: Module,
        qualifier: Qualifier?,
    ): KoinDefinition<Coordinator<*>> {
        // One CoordinatorImpl per qualifier, shared by both interfaces.
        module.single(qualifier) { CoordinatorImpl<Any>() }
        module.single<PathDispatcher<*>>(qualifier) { get<CoordinatorImpl<*>>(qualifier) }
        return module.single<Coordinator<*>>(qualifier) { get<CoordinatorImpl<*>>(qualifier) }
    }

    /**
     * The same registration, called from inside a module declaration.
     */
    @JvmName("registerCoordinatorInModule")
    fun Module.registerCoordinator(qualifier: Qualifier?): KoinDefinition<Coordinator<*>> =
        registerCoordinator(this, qualifier)
}
