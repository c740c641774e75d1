/*
 * Registers the rents-history domain objects in a Koin module. The interactors and the DTO mapper
 * are factories, so each lookup builds a new instance. The unpaid-data and selected-tabs
 * interactors are singles. Each single is also bound to its publisher and observer interfaces, so
 * code that writes through the publisher and code that reads through the observer reach the same
 * instance and its state flows.
 */
package ru.belnolor.rents_history.di.dependencies.history

import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.core.module.Module
import org.koin.dsl.binds
import ru.belnolor.feature_toggle.FeatureToggleReader
import ru.belnolor.feature_toggle.domain.entity.Feature
import ru.belnolor.rents_history.data.interactor.HistoryPaymentsInteractor
import ru.belnolor.rents_history.data.interactor.RidesInteractor
import ru.belnolor.rents_history.data.mapper.RentsHistoryDtoMapper
import ru.belnolor.rents_history.domain.interactor.tabs.RentsSelectedTabsInteractor
import ru.belnolor.rents_history.domain.interactor.tabs.RentsSelectedTabsObserver
import ru.belnolor.rents_history.domain.interactor.tabs.RentsSelectedTabsPublisher
import ru.belnolor.rents_history.domain.interactor.unpaid.RentsUnpaidDataObserver
import ru.belnolor.rents_history.domain.interactor.unpaid.RentsUnpaidDataPublisher
import ru.belnolor.rents_history.domain.interactor.unpaid.RentsUnpdaidDataInteractor

object DomainDependencies {

    fun registerDependencies(module: Module) =
        with(module) {
            factory {
                RidesInteractor(get(), get())
            }
            factory {
                HistoryPaymentsInteractor(get(), get())
            }
            factory {
                // The feature toggle is read each time a mapper is built. A toggle change
                // therefore reaches only mappers created after it.
                val isNewRatingFeatureEnabled = get<FeatureToggleReader>().isEnabled(Feature.NewRating)
                RentsHistoryDtoMapper(
                    get(), get(), get(), get(), get(),
                    isNewRatingFeatureEnabled
                )
            }

            single {
                RentsUnpdaidDataInteractor(MutableStateFlow(""), MutableStateFlow(""))
            } binds arrayOf(
                RentsUnpaidDataPublisher::class, RentsUnpaidDataObserver::class
            )

            single {
                // The tab state flow starts out holding "id_tab_rides", so observers see that
                // value until a publisher writes another.
                RentsSelectedTabsInteractor(MutableStateFlow("id_tab_rides"))
            } binds arrayOf(
                RentsSelectedTabsPublisher::class, RentsSelectedTabsObserver::class
            )
        }
}
