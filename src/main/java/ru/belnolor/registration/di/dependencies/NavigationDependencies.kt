/*
 * Registers the registration flow's navigation in a Koin module. CoordinatorDependencies adds its
 * entries under a RegPath type qualifier, and RegistrationRouter is a single built from the given
 * activity and container plus starters and builders that Koin resolves by type. NavigationMapper
 * is made fresh on each request.
 */
package ru.belnolor.registration.di.dependencies

import androidx.fragment.app.FragmentActivity
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.core.di.CoordinatorDependencies
import ru.belnolor.registration.navigation.NavigationMapper
import ru.belnolor.registration.navigation.RegPath
import ru.belnolor.registration.navigation.RegistrationRouter
import ru.belnolor.registration.navigation.RegistrationRouterImpl

internal object NavigationDependencies {

    fun Module.registerNavigation(activity: () -> FragmentActivity, containerId: () -> Int) {
        CoordinatorDependencies.registerCoordinator(this, TypeQualifier(RegPath::class))
        single<RegistrationRouter> {
            // activity() and containerId() are called when the router is first resolved, not when
            // the module is registered, and the values read then are what this single is built
            // with.
            RegistrationRouterImpl(
                activity = activity(),
                containerId = containerId(),
                mainStarter = get(),
                denyStarter = get(),
                settingsStarter = get(),
                bankCardsStarter = get(),
                cameraStarter = get(),
                bonusStarter = get(),
                appRootStarter = get(),
                registrationReStarter = get(),
                storiesStarter = get(),
                logoutStarter = get(),
                agreementBuilder = get(),
                sberPayBuilder = get(),
                accountMergeStarter = get(),
                paymentMethodsRouter = get(),
            )
        }
        factory { NavigationMapper(resourceManager = get()) }
    }
}
