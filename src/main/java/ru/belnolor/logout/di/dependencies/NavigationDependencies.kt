/*
 * Registers the logout router in a Koin module, then registers a coordinator under a LogoutPath
 * type qualifier, which is the qualifier the logout ViewModel uses to look up its coordinator.
 */
package ru.belnolor.logout.di.dependencies

import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.core.di.CoordinatorDependencies
import ru.belnolor.logout.navigation.LogoutPath
import ru.belnolor.logout.navigation.LogoutRouter
import ru.belnolor.logout.navigation.LogoutRouterImpl
import ru.belnolor.logout.navigation.starters.AppRootFromLogoutStarter

internal object NavigationDependencies {
    fun Module.declareLogoutRouter(): KoinDefinition<*> {
        single<LogoutRouter> {
            LogoutRouterImpl(get<AppRootFromLogoutStarter>())
        }
        // The definition returned by registerCoordinator becomes this function's result.
        return CoordinatorDependencies.registerCoordinator(this, TypeQualifier(LogoutPath::class))
    }
}
