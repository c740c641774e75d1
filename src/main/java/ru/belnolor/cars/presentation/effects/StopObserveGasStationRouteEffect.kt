/*
 * Stops the car-to-gas-station route observation, then publishes the CAR_TO_GAS_STATION route id
 * paired with null, in the same way the user-to-car route stop does.
 */
package ru.belnolor.cars.presentation.effects

import ru.belnolor.cars.presentation.CarsViewCommand
import kotlinx.coroutines.CoroutineScope
import ru.belnolor.cars.domain.entity.RouteId
import ru.belnolor.cars.domain.interactor.CarRouteTypePublisher
import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import ru.belnolor.cars.presentation.data.JobsHolder
import ru.belnolor.cars.presentation.data.MapCommand
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.util.domain.DispatchersProvider

/**
 * Needs both JobsHolder and CarRouteTypePublisher, because stopping this route also sends a route
 * type value.
 */
class StopObserveGasStationRouteEffect(
    private val carRouteTypePublisher: CarRouteTypePublisher,
    private val jobsHolder: JobsHolder
) : MapEffect<MapIntent.StopObserveGasStationRoute> {

    override fun apply(
        intent: MapIntent.StopObserveGasStationRoute,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        // Cancelling before publishing means the null pair below is the last value this effect
        // sends for CAR_TO_GAS_STATION.
        jobsHolder.cancelJob("gas_station_route_observe")
        // Only the gas station route id is sent here. The USER_TO_CAR id is left for the other
        // route stop effect.
        carRouteTypePublisher.publishCarRouteType(RouteId.CAR_TO_GAS_STATION to null)
    }
}
