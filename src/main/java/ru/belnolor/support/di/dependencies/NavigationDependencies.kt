/*
 * Adds the support router and a coordinator to a Koin module, and returns the coordinator's
 * definition. The router's parent fragment comes from the lambda only when Koin builds the router.
 */
package ru.belnolor.support.di.dependencies

import androidx.fragment.app.Fragment
import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.core.di.CoordinatorDependencies
import ru.belnolor.support.navigation.SupportPath
import ru.belnolor.support.navigation.SupportRouter
import ru.belnolor.support.navigation.SupportRouterImpl

object NavigationDependencies {

    fun Module.provideRouter(
        parent: () -> Fragment,
    ): KoinDefinition<*> {
        // Koin builds a single lazily, so parent() runs once, at the first lookup.
        single<SupportRouter> {
            SupportRouterImpl(
                parent = parent(),
                faqFromSupportStarter = get(),
                helpdeskFromSupportStarter = get(),
                fosStarter = get(),
            )
        }
        // The view model in PresentationDependencies looks up its coordinator with this same
        // SupportPath type qualifier.
        return with(CoordinatorDependencies) {
            registerCoordinator(TypeQualifier(SupportPath::class))
        }
    }

}
