/*
 * Stops the user-to-car route observation and then publishes the USER_TO_CAR route id paired with
 * null through CarRouteTypePublisher.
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
 * Unlike the plain stop effects, this one also needs the route type publisher, because stopping
 * the route also sends a route type value.
 */
class StopObserveCarRouteEffect(
    private val carRouteTypePublisher: CarRouteTypePublisher,
    private val jobsHolder: JobsHolder
) : MapEffect<MapIntent.StopObserveRoute> {

    override fun apply(
        intent: MapIntent.StopObserveRoute,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        // Cancellation comes first, so the null pair below is the last value this effect sends for
        // the USER_TO_CAR id.
        jobsHolder.cancelJob("route_observe")
        // The pair carries the route id as its first element and null as its second.
        carRouteTypePublisher.publishCarRouteType(RouteId.USER_TO_CAR to null)
    }
}
