/*
 * Builds the Koin module that wires the history's network setup, its Retrofit API, the ride route
 * interactor and the shared payment overlay watcher. Network registration comes first under the
 * history's qualifier, and the API singleton then asks for its Retrofit by that same qualifier.
 */
package ru.belnolor.rents_history.di

import kotlinx.coroutines.flow.MutableSharedFlow
import org.koin.dsl.module
import retrofit2.Retrofit
import ru.belnolor.network.NetworkQualifiers
import ru.belnolor.network.di.NetworkDependencies
import ru.belnolor.debt.presentation.common.PaymentOverlayObserver
import ru.belnolor.debt.presentation.common.PaymentOverlayPublisher
import ru.belnolor.rents_history.data.RentsHistoryItemsAdapterProvider
import ru.belnolor.rents_history.data.api.RentHistoryApi
import ru.belnolor.rents_history.data.interactor.RideRouteInteractorImpl
import ru.belnolor.rents_history.data.mapper.RideRouteDtoMapper
import ru.belnolor.rents_history.di.dependencies.history.DomainDependencies
import ru.belnolor.rents_history.presentation.common.PaymentOverlayWatcher
import ru.belnolor.rents_history_api.data.RideRouteInteractor

/** The trips history's API with its typed items, its interactors and the ride route others read. */
object RentsHistoryFeatureApiModule {

    fun createModule() = module {
        // Registers networking under rentsHistoryQualifier with the history's adapter factory; the
        // API below looks up its Retrofit by this same qualifier, so the two must stay in step.
        NetworkDependencies.register(
            module = this,
            qualifier = NetworkQualifiers.rentsHistoryQualifier,
            adapterFactories = listOf(RentsHistoryItemsAdapterProvider.createAdapterFactory()),
        )
        single<RentHistoryApi> {
            get<Retrofit>(NetworkQualifiers.rentsHistoryQualifier).create(RentHistoryApi::class.java)
        }
        // A factory, so every resolution builds a new interactor together with its own new mapper.
        factory<RideRouteInteractor> { RideRouteInteractorImpl(get(), RideRouteDtoMapper()) }
        // One watcher for the app: the payment overlay's publisher and the history's observer.
        single { PaymentOverlayWatcher(MutableSharedFlow(extraBufferCapacity = 1)) }
        // Binding both interfaces through get of the watcher keeps them one object rather than
        // two; the flow's single extra buffer slot lets one emission wait for a slow collector
        // instead of suspending.
        single<PaymentOverlayPublisher> { get<PaymentOverlayWatcher>() }
        single<PaymentOverlayObserver> { get<PaymentOverlayWatcher>() }
        DomainDependencies.registerDependencies(this)
    }
}
