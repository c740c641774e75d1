/*
 * Builds the Koin module for the refuel screens inside the gas station host. It registers a
 * coordinator under a GasStationPath qualifier and binds a router to the host and one shared
 * VehicleInteractionDelegate. It also declares the view models of the host, fuel card and
 * refueling screens, which take their other dependencies from the Koin graph.
 */
package ru.belnolor.gas_stations.di

import android.app.Activity
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.module
import ru.belnolor.core.di.CoordinatorDependencies
import ru.belnolor.core.ui.FragmentHost
import ru.belnolor.gas_stations.domain.interactor.CancelRefuelInteractor
import ru.belnolor.gas_stations.domain.interactor.CancelRefuelInteractorImpl
import ru.belnolor.gas_stations.navigation.router.GasStationPath
import ru.belnolor.gas_stations.navigation.router.GasStationRouter
import ru.belnolor.gas_stations.navigation.router.GasStationRouterImpl
import ru.belnolor.gas_stations.presentation.delegate.VehicleInteractionDelegate
import ru.belnolor.gas_stations.presentation.host.GasStationHostViewModel
import ru.belnolor.gas_stations.presentation.refuel_card.RefuelCardViewModel
import ru.belnolor.gas_stations.presentation.refueling.RefuelingViewModel
import ru.belnolor.gas_stations.presentation.refueling.mapper.RefuelingUiDataMapper

/**
 * The refuel screens inside the gas station host. The activity and host are read when first
 * needed.
 */
object GasStationFeatureModule {

    fun create(activity: () -> Activity, host: () -> FragmentHost): Module = module {
        // The same qualifier goes to registerCoordinator and to get(qualifier) in two view models,
        // so both must use GasStationPath for the lookup to match.
        val qualifier = TypeQualifier(GasStationPath::class)
        CoordinatorDependencies.registerCoordinator(this, qualifier)
        // Koin builds a single lazily, so host() runs when the router is first resolved, not when
        // the module is created.
        single<GasStationRouter> { GasStationRouterImpl(host()) }
        // One overlay state shared by the refueling screen and its view model.
        single { VehicleInteractionDelegate() }
        // A factory: every get creates a new CancelRefuelInteractorImpl.
        factory<CancelRefuelInteractor> {
            CancelRefuelInteractorImpl(gasStationRepo = get(), rentPublisher = get(), rentErrorHandler = get())
        }
        // A viewModel declaration gives one instance per owning ViewModelStore, so it survives
        // configuration changes.
        viewModel {
            GasStationHostViewModel(rentObserver = get(), coordinator = get(qualifier), coroutineRunner = get())
        }
        viewModel {
            RefuelCardViewModel(
                startRefuelInteractor = get(),
                cancelRideToGasStationInteractor = get(),
                rentObserver = get(),
                analytics = get(),
                refuelEvents = get(),
                errorMapper = get(),
                coordinator = get(qualifier),
                dispatchersProvider = get(),
                coroutineRunner = get(),
            )
        }
        viewModel {
            // RefuelingUiDataMapper is built inline, so each RefuelingViewModel gets its own
            // mapper rather than one from the graph.
            RefuelingViewModel(
                rentObserver = get(),
                finishRefuelInteractor = get(),
                cancelRefuelInteractor = get(),
                refuelingUiDataMapper = RefuelingUiDataMapper(get()),
                resourceManager = get(),
                analytics = get(),
                refuelEvents = get(),
                carActionsRepo = get(),
                errorUiMapper = get(),
                vehicleDelegate = get(),
                carsMapActionsPublisher = get(),
                gasStationsInteractor = get(),
                dispatchersProvider = get(),
                coroutineRunner = get(),
            )
        }
    }
}
