/*
 * Builds the Koin module for the cars feature. It first registers map-effect, navigation and
 * domain definitions, and then a factory that assembles CarsViewModel. The parent fragment and the
 * three container ids arrive as lambdas and are handed on to the router registration rather than
 * read here. With createdAtStart = false, nothing in the module is created when Koin starts. Each
 * resolution of the factory builds a new view model with new reducers.
 */
package ru.belnolor.cars.di

import org.koin.core.module.Module
import androidx.fragment.app.Fragment
import org.koin.core.scope.Scope
import org.koin.dsl.module
import ru.belnolor.cars.data.interactor.MapMediator
import ru.belnolor.cars.di.dependencies.DomainDependencies
import ru.belnolor.cars.di.dependencies.MapEffectsDependencies
import ru.belnolor.cars.di.dependencies.NavigationDependencies
import ru.belnolor.cars.domain.interactor.CarFocusObserver
import ru.belnolor.cars.domain.interactor.CarsMapLocationStatePublisher
import ru.belnolor.cars.domain.interactor.CarsMapViewStatePublisher
import ru.belnolor.cars.domain.interactor.UserInteractionPublisher
import ru.belnolor.cars.presentation.CarsControlsReducer
import ru.belnolor.cars.presentation.CarsMapStateReducer
import ru.belnolor.cars.presentation.CarsObjectsReducer
import ru.belnolor.cars.presentation.CarsViewModel
import ru.belnolor.cars.presentation.data.JobsHolder
import ru.belnolor.cars.presentation.effects.base.MapEffectProvider
import ru.belnolor.cars.presentation.mapper.CarsZonesMapper
import ru.belnolor.cars.presentation.mapper.LocationActionMapper
import ru.belnolor.cars.presentation.worker.CarsHighlightMarkersWorker
import ru.belnolor.cars.presentation.worker.CarsMapDataWorker
import ru.belnolor.cars.presentation.worker.GasStationsMarkersWorker
import ru.belnolor.cars.presentation.worker.MapRouteWorker
import ru.belnolor.cars.presentation.worker.PoiMarkersWorker
import ru.belnolor.cars.presentation.worker.RegionsMarkersWorker
import ru.belnolor.fos_api.domain.stats.ChatStatsUpdater
import ru.belnolor.map_new.presentation.mapper.circle.FixDestinationAreaFactory
import ru.belnolor.rent.domain.interactor.RentObserver
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.util.domain.ResourceManager

object CarsFeatureModule {

    fun createModule(
        parent: () -> Fragment,
        carsContainerId: () -> Int,
        rentContainerId: () -> Int,
        overlayContainerId: () -> Int
    ): Module = module(createdAtStart = false) {
        // The Koin DSL receiver is passed on as the module, so every helper adds its definitions
        // to this same module.
        defineModule(parent, carsContainerId, rentContainerId, overlayContainerId, this)
    }

    private fun defineModule(
        parent: () -> Fragment,
        carsContainerId: () -> Int,
        rentContainerId: () -> Int,
        overlayContainerId: () -> Int,
        module: Module
    ) {
        MapEffectsDependencies.inject(module)
        // Only the navigation registration receives the fragment and container-id lambdas.
        NavigationDependencies.registerRouters(module, parent, carsContainerId, rentContainerId, overlayContainerId)
        DomainDependencies.registerDependencies(module)
        // Every time a CarsViewModel is requested, this block runs and builds a new object graph.
        module.factory { params ->
            val coroutineRunner = get<CoroutineRunner>()
            // MapEffectProvider, CarsZonesMapper, MapRouteWorker, LocationActionMapper and
            // CarsMapStateReducer are constructed here, so each view model gets its own instances.
            // The other objects come from get(), and whether they are shared depends on their own
            // definitions.
            val mapEffectProvider = MapEffectProvider()
            // The untyped get() calls resolve their types from the constructor parameters they
            // fill.
            val carsZonesMapper = CarsZonesMapper(get())
            val carsMapDataWorker = get<CarsMapDataWorker>()
            val regionsMarkersWorker = get<RegionsMarkersWorker>()
            val mapRouteWorker = MapRouteWorker(get(), get(), get())
            val gasStationsMarkersWorker = get<GasStationsMarkersWorker>()
            val poiMarkersWorker = get<PoiMarkersWorker>()
            val carsHighlightMarkersWorker = get<CarsHighlightMarkersWorker>()
            val rentObserver = get<RentObserver>()
            val mapMediator = get<MapMediator>()
            val carFocusObserver = get<CarFocusObserver>()
            val dispatchersProvider = get<DispatchersProvider>()
            val fixDestinationAreaFactory = get<FixDestinationAreaFactory>()
            // The objects reducer collects the workers for markers, routes, regions and zones,
            // together with the rent, map and focus observers.
            val objectsReducer = CarsObjectsReducer(
                carsZonesMapper,
                carsMapDataWorker,
                regionsMarkersWorker,
                fixDestinationAreaFactory,
                mapRouteWorker,
                gasStationsMarkersWorker,
                poiMarkersWorker,
                carsHighlightMarkersWorker,
                rentObserver,
                mapMediator,
                carFocusObserver,
                dispatchersProvider
            )
            val carsMapLocationStatePublisher = get<CarsMapLocationStatePublisher>()
            val resourceManager = get<ResourceManager>()
            val locationActionMapper = LocationActionMapper()
            // This is a second lookup of CarFocusObserver. Whether it returns the same instance as
            // carFocusObserver depends on whether CarFocusObserver is defined as single or
            // factory.
            val carFocusObserver2 = get<CarFocusObserver>()
            val controlsReducer = CarsControlsReducer(
                carsMapLocationStatePublisher,
                resourceManager,
                locationActionMapper,
                carFocusObserver2,
                get(),
                get()
            )
            val uiReducer = CarsMapStateReducer()
            val mapViewStatePublisher = get<CarsMapViewStatePublisher>()
            val dispatchersProvider2 = get<DispatchersProvider>()
            val userInteractionPublisher = get<UserInteractionPublisher>()
            val jobsHolder = get<JobsHolder>()
            val statsUpdater = get<ChatStatsUpdater>()
            // The arguments are positional, so their order must match the CarsViewModel
            // constructor.
            CarsViewModel(
                coroutineRunner,
                mapEffectProvider,
                objectsReducer,
                controlsReducer,
                uiReducer,
                mapViewStatePublisher,
                dispatchersProvider2,
                userInteractionPublisher,
                jobsHolder,
                statsUpdater
            )
        }
    }
}
