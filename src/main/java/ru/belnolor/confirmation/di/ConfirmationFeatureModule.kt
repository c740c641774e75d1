/*
 * Builds the Koin module for the confirmation feature from the host fragment and container id. It
 * registers the response mapper, the router and a coordinator keyed by ConfirmationPath.
 */
package ru.belnolor.confirmation.di

import androidx.fragment.app.Fragment
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.module
import ru.belnolor.confirmation.data.mapper.CommonConfirmationDataDtoMapper
import ru.belnolor.confirmation.navigation.ConfirmationPath
import ru.belnolor.confirmation.navigation.ConfirmationRouter
import ru.belnolor.confirmation.navigation.ConfirmationRouterImpl
import ru.belnolor.core.di.CoordinatorDependencies

object ConfirmationFeatureModule {
    /**
     * Both arguments are lambdas, read when Koin first builds the router rather than when the
     * module is created.
     */
    fun createModule(
        fragment: () -> Fragment,
        containerId: () -> Number
    ): Module {
        return module {
            defineDependencies(
                fragment = fragment,
                containerId = containerId
            )
        }
    }

    private fun Module.defineDependencies(
        fragment: () -> Fragment,
        containerId: () -> Number
    ) {
        // factory creates a new mapper on each resolution. Its four dependencies must come from
        // other loaded modules.
        factory {
            CommonConfirmationDataDtoMapper(
                moduleDtoMapper = get(),
                buttonMapper = get(),
                analyticsEventsMapper = get(),
                paymentMethodDtoMapper = get()
            )
        }

        // single caches the first router, so the router keeps the fragment and the container id
        // read at that moment. toInt turns whatever Number is supplied into the Int the router
        // takes.
        single<ConfirmationRouter> {
            ConfirmationRouterImpl(
                fragment = fragment(),
                containerId = containerId().toInt(),
                quizStarter = get(),
                restrictionsBuilder = get(),
                constructorBookingRouter = get()
            )
        }

        CoordinatorDependencies.registerCoordinator(this, TypeQualifier(ConfirmationPath::class))
    }
}
