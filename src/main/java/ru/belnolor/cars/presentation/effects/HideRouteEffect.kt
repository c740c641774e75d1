/*
 * Hides one route on the map: it cancels the route's job, removes the route from the objects
 * payload, and publishes that the route now has no route type. It needs only the current objects
 * payload and sends out a new one; no commands or intents are sent.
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

internal class HideRouteEffect(
    private val carRouteTypePublisher: CarRouteTypePublisher,
    private val jobsHolder: JobsHolder,
) : MapEffect<MapIntent.HideRoute> {

    override fun apply(
        intent: MapIntent.HideRoute,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        val id: RouteId = intent.routeId
        // The job is keyed by the route id's name, and it is cancelled before the payload is
        // changed, so a running job for this route stops before its entry is removed.
        jobsHolder.cancelJob(id.name)

        val payload = objectsPayloadIn()
        // An id with no entry in the routes leaves the routes as they are, and the payload is
        // still written back as a copy.
        val routes = payload.routes.filterNot { it.key == id }
        objectsPayloadOut(payload.copy(routes = routes))

        // Pairing the id with null clears the route type for this route.
        carRouteTypePublisher.publish(id to null)
    }
}
