/*
 * Adds domain factories to a Koin module the caller supplies, so each lookup builds a new
 * instance, with constructor arguments resolved by type.
 */
package ru.belnolor.search.di.dependencies

import org.koin.core.module.Module
import ru.belnolor.search.data.analytics.FilterEventsImpl
import ru.belnolor.search.data.analytics.SearchAnalyticsSender
import ru.belnolor.search.data.interactor.FilterInteractor
import ru.belnolor.search.domain.analytics.FilterEvents

internal object DomainDependencies {

    fun provide(module: Module) {
        module.factory { FilterInteractor(get(), get(), get(), get()) }
        // Bound to the interface, so asking for FilterEvents yields a FilterEventsImpl.
        module.factory<FilterEvents> { FilterEventsImpl() }
        module.factory { SearchAnalyticsSender(get(), get()) }
    }
}
