/*
 * Registers the settings router as a Koin single, then the coordinator for the settings flow.
 * Every navigation starter the router needs is resolved from the graph. PresentationDependencies
 * looks the coordinator up with the same SettingsPath qualifier to give it to SettingsViewModel.
 */
package ru.belnolor.settings.di.dependencies

import androidx.fragment.app.FragmentActivity
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.core.di.CoordinatorDependencies
import ru.belnolor.settings.navigation.SettingsPath
import ru.belnolor.settings.navigation.SettingsRouter
import ru.belnolor.settings.navigation.SettingsRouterImpl

internal object NavigationDependencies {

    fun registerNavigation(
        module: Module,
        activity: () -> FragmentActivity,
        containerId: () -> Int
    ) = with(module) {
        // There is one router per Koin container. activity() and containerId() are invoked once,
        // when this single is first resolved, so the router keeps the activity and container id
        // current at that moment.
        single<SettingsRouter> {
            SettingsRouterImpl(
                activity = activity(),
                containerId = containerId(),
                favoritesFromProfileStarter = get(),
                bankCardsFromProfileStarter = get(),
                logoutFromSettingsStarter = get(),
                deleteAccountStarter = get(),
                insuranceFromSettingsStarter = get(),
                documentsFromSettingsBuilder = get(),
                emailConfirmationFromSettingsStarter = get(),
                paymentMethodsFeatureRouter = get()
            )
        }
        // Coordinator for the settings flow, qualified by SettingsPath
        CoordinatorDependencies.registerCoordinator(this, TypeQualifier(SettingsPath::class))
    }

}
