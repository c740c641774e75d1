/*
 * Registers the sign-in screens' router and the coordinator that routes AuthPath destinations.
 */
package ru.belnolor.authorization.di.dependencies

import androidx.fragment.app.FragmentActivity
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.authorization.navigation.AuthPath
import ru.belnolor.authorization.navigation.AuthorizationRouter
import ru.belnolor.authorization.navigation.AuthorizationRouterImpl
import ru.belnolor.core.di.CoordinatorDependencies

internal object NavigationDependencies {

    /**
     * activity and containerId are lambdas, so they are read only when the router single is first
     * created, not when the module is declared.
     */
    fun declare(module: Module, activity: () -> FragmentActivity, containerId: () -> Int) {
        module.single<AuthorizationRouter> {
            AuthorizationRouterImpl(
                activity = activity(),
                containerId = containerId(),
                registrationStarter = get(),
                mainStarter = get(),
                denyStarter = get(),
                storiesStarter = get(),
                accountMergeStarter = get(),
            )
        }
        // The coordinator is registered under the AuthPath type qualifier, and
        // PresentationDependencies resolves it with that same qualifier.
        CoordinatorDependencies.registerCoordinator(module, TypeQualifier(AuthPath::class))
    }
}
