/*
 * Registers domain and data-layer singletons in a Koin module: the map mediator, analytics events,
 * route loading and several small interactors that hold map and selection state. Each private
 * factory builds one object and resolves its constructor arguments from the scope by their
 * declared types. registerDependencies wraps each factory in single, so each object is created
 * once, on first request. Most interactors are also bound to their observer and publisher
 * interfaces, so code that writes and code that reads through either interface share one instance
 * and therefore the same state.
 */
package ru.belnolor.cars.di.dependencies

import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.core.scope.get
import org.koin.dsl.binds
import retrofit2.Retrofit
import ru.belnolor.cars.data.analytics.CarsEvents
import ru.belnolor.cars.data.api.RouteApi
import ru.belnolor.cars.data.interactor.CarPreviewSelectionMapCameraInteractor
import ru.belnolor.cars.data.interactor.CarRouteTypeInteractor
import ru.belnolor.cars.data.interactor.CarSelectionMapCameraInteractor
import ru.belnolor.cars.data.interactor.CarsMapLocationClickInteractor
import ru.belnolor.cars.data.interactor.CarsMapOverlayInteractor
import ru.belnolor.cars.data.interactor.MapMediator
import ru.belnolor.cars.data.interactor.RouteInteractor
import ru.belnolor.cars.data.interactor.UserInteractionStateHolder
import ru.belnolor.cars.data.mapper.CarsFiltrator
import ru.belnolor.cars.data.mapper.RouteDtoMapper
import ru.belnolor.cars.domain.interactor.CarPreviewSelectionMapCameraObserver
import ru.belnolor.cars.domain.interactor.CarPreviewSelectionMapCameraPublisher
import ru.belnolor.cars.domain.interactor.CarRouteTypeObserver
import ru.belnolor.cars.domain.interactor.CarRouteTypePublisher
import ru.belnolor.cars.domain.interactor.CarSelectionMapCameraObserver
import ru.belnolor.cars.domain.interactor.CarSelectionMapCameraPublisher
import ru.belnolor.cars.domain.interactor.CarsMapLocationClickObserver
import ru.belnolor.cars.domain.interactor.CarsMapLocationClickPublisher
import ru.belnolor.cars.domain.interactor.CarsMapOverlayObserver
import ru.belnolor.cars.domain.interactor.CarsMapOverlayPublisher
import ru.belnolor.cars.domain.interactor.UserInteractionObserver
import ru.belnolor.cars.domain.interactor.UserInteractionPublisher

object DomainDependencies {

    /**
     * Each collaborator comes from the scope by parameter type, but CarsFiltrator is constructed
     * here rather than resolved. It therefore belongs only to this mediator, and it receives its
     * distance manager from the scope.
     */
    private fun createMapMediator(scope: Scope, holder: ParametersHolder): MapMediator {
        return MapMediator(
            carsObserver = scope.get(),
            carsPublisher = scope.get(),
            rentObserver = scope.get(),
            rentPublisher = scope.get(),
            coroutineRunner = scope.get(),
            activeFiltersObserver = scope.get(),
            freeCarsModeObserver = scope.get(),
            carsFiltrator = CarsFiltrator(distanceManager = scope.get()),
            rentUpdateSchedulerPublisher = scope.get(),
            rentUpdateTriggerObserver = scope.get(),
            carFocusObserver = scope.get(),
            carsUpdateSchedulerPublisher = scope.get(),
            carsUpdateTriggerObserver = scope.get(),
            carInfoShowObserver = scope.get(),
            carInfoShowPublisher = scope.get(),
            carsLoadAreaPublisher = scope.get(),
            carsModelsObserver = scope.get(),
            carsHighlightUpdateTriggerPublisher = scope.get(),
        )
    }

    /**
     * This factory needs the MapMediator singleton. Koin builds singles lazily, on first request,
     * so it does not matter that both are declared in the same run block in this order.
     */
    private fun createCarsEvents(scope: Scope, holder: ParametersHolder): CarsEvents {
        return CarsEvents(
            activeFiltersObserver = scope.get(),
            rentObserver = scope.get(),
            mapMediator = scope.get(),
            batteryService = scope.get(),
        )
    }

    private fun createCarsMapOverlayInteractor(
        scope: Scope,
        holder: ParametersHolder,
    ): CarsMapOverlayInteractor {
        return CarsMapOverlayInteractor()
    }

    /**
     * Retrofit.create turns the scope's Retrofit into a RouteApi implementation. The mapper is
     * paired with a polyline decoder that is also taken from the scope.
     */
    private fun createRouteInteractor(scope: Scope, holder: ParametersHolder): RouteInteractor {
        return RouteInteractor(
            api = scope.get<Retrofit>().create(RouteApi::class.java),
            dtoMapper = RouteDtoMapper(polylineDecoder = scope.get()),
        )
    }

    private fun createCarRouteTypeInteractor(
        scope: Scope,
        holder: ParametersHolder,
    ): CarRouteTypeInteractor {
        return CarRouteTypeInteractor()
    }

    private fun createCarsMapLocationClickInteractor(
        scope: Scope,
        holder: ParametersHolder,
    ): CarsMapLocationClickInteractor {
        return CarsMapLocationClickInteractor()
    }

    private fun createCarSelectionMapCameraInteractor(
        scope: Scope,
        holder: ParametersHolder,
    ): CarSelectionMapCameraInteractor {
        // The camera state flow starts with null as its current value. A StateFlow hands that
        // value to every collector until a new value is set.
        return CarSelectionMapCameraInteractor(MutableStateFlow(null))
    }

    private fun createCarPreviewSelectionMapCameraInteractor(
        scope: Scope,
        holder: ParametersHolder,
    ): CarPreviewSelectionMapCameraInteractor {
        // This flow is also seeded with null, but it is a separate instance, so writing the
        // preview camera state leaves the full selection camera state unchanged.
        return CarPreviewSelectionMapCameraInteractor(MutableStateFlow(null))
    }

    private fun createUserInteractionStateHolder(
        scope: Scope,
        holder: ParametersHolder,
    ): UserInteractionStateHolder {
        return UserInteractionStateHolder()
    }

    /**
     * Adds every definition to the given module inside run, which yields its last expression. The
     * returned KoinDefinition is therefore the one from the final single call.
     */
    fun registerDependencies(module: Module): KoinDefinition<*> {
        return module.run {
            // single keeps one instance per Koin context. The lambda passes the definition's scope
            // as this and its parameters as it to the factory.
            single { createMapMediator(this, it) }
            single { createCarsEvents(this, it) }
            // binds registers the same instance under both interfaces, so a publisher and an
            // observer resolved anywhere from this context are the same object.
            single { createCarsMapOverlayInteractor(this, it) }
                .binds(arrayOf(CarsMapOverlayPublisher::class, CarsMapOverlayObserver::class))
            // Registered only under its own class, with no interface bindings.
            single { createRouteInteractor(this, it) }
            single { createCarRouteTypeInteractor(this, it) }
                .binds(arrayOf(CarRouteTypeObserver::class, CarRouteTypePublisher::class))
            single { createCarsMapLocationClickInteractor(this, it) }
                .binds(arrayOf(CarsMapLocationClickPublisher::class, CarsMapLocationClickObserver::class))
            single { createCarSelectionMapCameraInteractor(this, it) }
                .binds(arrayOf(CarSelectionMapCameraObserver::class, CarSelectionMapCameraPublisher::class))
            single { createCarPreviewSelectionMapCameraInteractor(this, it) }
                .binds(
                    arrayOf(
                        CarPreviewSelectionMapCameraObserver::class,
                        CarPreviewSelectionMapCameraPublisher::class,
                    )
                )
            // This definition, bindings included, is what the function returns, so any definition
            // added after it would change the returned value.
            single { createUserInteractionStateHolder(this, it) }
                .binds(arrayOf(UserInteractionObserver::class, UserInteractionPublisher::class))
        }
    }
}
