/*
 * Turns each change of the focused car id, outside a rent, into route intents that go back through
 * the view model's dispatch. It compares the new id with the car of the current USER_TO_CAR route,
 * so it never restarts a route to the car the route already leads to.
 */
package ru.belnolor.cars.presentation.effects

import kotlinx.coroutines.CoroutineScope
import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import ru.belnolor.cars.presentation.CarsViewCommand
import ru.belnolor.cars.presentation.data.JobsHolder
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.data.putJob
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.util.domain.DispatchersProvider
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.belnolor.cars.domain.entity.CarId
import ru.belnolor.cars.domain.entity.CarsMapRouteType
import ru.belnolor.cars.domain.entity.RouteId
import ru.belnolor.cars.domain.interactor.CarFocusObserver
import ru.belnolor.cars.domain.interactor.CarRouteTypeObserver
import ru.belnolor.rent.domain.interactor.RentObserver
import ru.belnolor.util.coroutine.ignoreFlowErrors

/**
 * Follows the focused car outside a rent: a focused car gets the walking route to it, and losing
 * the focus drops the route. Runs under "trigger_route_observe".
 */
class StartObserveTriggerRouteEffect(
    private val rentObserver: RentObserver,
    private val carRouteTypeObserver: CarRouteTypeObserver,
    private val carFocusObserver: CarFocusObserver,
    private val jobsHolder: JobsHolder,
) : MapEffect<MapIntent.StartObserveTriggerRoute> {

    override fun apply(
        intent: MapIntent.StartObserveTriggerRoute,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        // distinctUntilChanged runs before the rent check, so an id that arrives during a rent is
        // skipped and isn't emitted again after the rent ends unless the focus changes.
        carFocusObserver.focusedCarIdFlow()
            .distinctUntilChanged()
            .onEach { carId ->
                if (rentObserver.rent != null) return@onEach
                // This is null when there is no USER_TO_CAR entry or the entry isn't a UserToCar
                // route.
                val routeCarId = (carRouteTypeObserver.getRouteTypes()[RouteId.USER_TO_CAR] as? CarsMapRouteType.UserToCar)?.carId
                // Example: with a route to A, focusing A does nothing, focusing B starts a route
                // to B, and a null focus stops and hides the route. Null is checked first, so it
                // stops and hides even when there is no route.
                when {
                    carId == null -> intentsOut(listOf(MapIntent.StopObserveRoute, MapIntent.HideRoute(RouteId.USER_TO_CAR)))
                    carId != routeCarId -> intentsOut(listOf(MapIntent.StartObserveRoute(CarId(carId))))
                }
            }
            .ignoreFlowErrors()
            .launchIn(coroutineScope)
            .putJob("trigger_route_observe", jobsHolder)
    }
}
