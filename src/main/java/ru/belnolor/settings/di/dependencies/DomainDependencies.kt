/*
 * Registers domain factories for the settings analytics events and the subscriptions interactor,
 * so each resolution creates a new instance.
 */
package ru.belnolor.settings.di.dependencies

import org.koin.core.module.Module
import ru.belnolor.settings.data.interactor.SubscriptionsInteractorImpl
import ru.belnolor.settings.data.repo.subscriptions.SubscriptionsRepoImpl
import ru.belnolor.settings.domain.analytics.SettingsEvents
import ru.belnolor.settings.domain.analytics.SettingsEventsImpl
import ru.belnolor.settings.domain.interactor.subscriptions.SubscriptionsInteractor

internal object DomainDependencies {

    fun provideDefinitions(module: Module) = with(module) {
        factory<SettingsEvents> {
            SettingsEventsImpl()
        }
        factory<SubscriptionsInteractor> {
            // The repository is built inline rather than registered, so each interactor gets its
            // own repository. profileApi must be resolvable from the Koin graph, or creating the
            // interactor fails.
            SubscriptionsInteractorImpl(
                repo = SubscriptionsRepoImpl(profileApi = get())
            )
        }
    }

}
