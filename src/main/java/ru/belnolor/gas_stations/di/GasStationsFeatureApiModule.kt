/*
 * Builds the Koin module for the gas station data and domain layers. It declares the Retrofit API,
 * a repo over it, one interactor per ride and refuel step, two preference-backed interactors and
 * the analytics events. Only the API and the stations interactor are singles; every other entry is
 * a factory, so each get returns a new instance.
 */
package ru.belnolor.gas_stations.di

import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit
import ru.belnolor.gas_stations.data.api.GasStationApi
import ru.belnolor.gas_stations.domain.analytics.RefuelEvents
import ru.belnolor.gas_stations.data.mapper.GasStationsDtoMapper
import ru.belnolor.gas_stations.data.repo.GasStationRepoImpl
import ru.belnolor.gas_stations.domain.interactor.CancelRideToGasStationInteractor
import ru.belnolor.gas_stations.domain.interactor.CancelRideToGasStationInteractorImpl
import ru.belnolor.gas_stations.domain.interactor.FinishRefuelInteractor
import ru.belnolor.gas_stations.domain.interactor.FinishRefuelInteractorImpl
import ru.belnolor.gas_stations.domain.interactor.GasStationsInteractor
import ru.belnolor.gas_stations.domain.interactor.GasStationsInteractorImpl
import ru.belnolor.gas_stations.domain.interactor.IsShouldShowRefuelWillCheckInteractor
import ru.belnolor.gas_stations.domain.interactor.IsShouldShowRefuelWillCheckInteractorImpl
import ru.belnolor.gas_stations.domain.interactor.RefuelBonusInteractor
import ru.belnolor.gas_stations.domain.interactor.RefuelBonusInteractorImpl
import ru.belnolor.gas_stations.domain.interactor.StartRefuelInteractor
import ru.belnolor.gas_stations.domain.interactor.StartRefuelInteractorImpl
import ru.belnolor.gas_stations.domain.interactor.StartRideToGasStationInteractor
import ru.belnolor.gas_stations.domain.interactor.StartRideToGasStationInteractorImpl
import ru.belnolor.gas_stations.domain.repo.GasStationRepo

object GasStationsFeatureApiModule {

    fun createModule(): Module = module {
        // Resolving this needs a Retrofit in the graph; as a single, create runs once and every
        // repo shares that proxy.
        single<GasStationApi> { get<Retrofit>().create(GasStationApi::class.java) }

        // A new repo per get costs little, since GasStationRepoImpl only holds the shared api.
        factory<GasStationRepo> { GasStationRepoImpl(api = get()) }

        // One instance, so the loaded stations stay cached between screens.
        single<GasStationsInteractor> { GasStationsInteractorImpl(api = get(), dtoMapper = GasStationsDtoMapper()) }

        factory<StartRideToGasStationInteractor> {
            StartRideToGasStationInteractorImpl(rentPublisher = get(), gasStationRepo = get(), rentErrorHandler = get())
        }

        // Each step interactor gets rentPublisher and rentErrorHandler; the cancel-ride one, for
        // example, publishes the rent even after it has handled a failed call.
        factory<CancelRideToGasStationInteractor> {
            CancelRideToGasStationInteractorImpl(gasStationRepo = get(), rentPublisher = get(), rentErrorHandler = get())
        }

        factory<StartRefuelInteractor> {
            StartRefuelInteractorImpl(gasStationRepo = get(), rentPublisher = get(), rentErrorHandler = get())
        }

        factory<FinishRefuelInteractor> {
            // isShouldShowRefuelWillCheckInteractor is resolved here from the factory declared
            // below.
            FinishRefuelInteractorImpl(
                rentPublisher = get(),
                isShouldShowRefuelWillCheckInteractor = get(),
                gasStationRepo = get(),
                rentErrorHandler = get()
            )
        }

        // Needs SharedPreferences in the graph; the flag is stored under show_refuel_will_check
        // and reads false until set.
        factory<IsShouldShowRefuelWillCheckInteractor> { IsShouldShowRefuelWillCheckInteractorImpl(prefs = get()) }

        factory<RefuelBonusInteractor> { RefuelBonusInteractorImpl(prefs = get()) }

        // The refuel analytics events, for the gas station screens and the car's refuel actions.
        factory { RefuelEvents() }
    }
}
