/*
 * Loads a route in a coroutine, publishes it together with its kind, and adds it to the objects
 * payload. It can then move the map to fit the route. The job is stored in jobsHolder under the
 * route kind's name through putJob. The map moves only when the request asks for zooming and
 * free-cars mode allows it: either the mode is neither On nor AwaitingOn, or the focused car
 * differs from the route's car.
 */
package ru.belnolor.cars.presentation.effects

import ru.belnolor.cars.domain.entity.CarsMapRouteType
import ru.belnolor.cars.presentation.CarsControlsViewPayload
import kotlinx.coroutines.CoroutineScope
import ru.belnolor.cars.data.interactor.RouteInteractor
import ru.belnolor.cars.domain.entity.FreeCarsMode
import ru.belnolor.cars.domain.interactor.CarFocusObserver
import ru.belnolor.cars.domain.interactor.CarRouteTypePublisher
import ru.belnolor.cars.domain.interactor.FreeCarsModeObserver
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import ru.belnolor.cars.presentation.CarsViewCommand
import ru.belnolor.cars.presentation.data.JobsHolder
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.data.putJob
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.components.view.base.Spaces
import ru.belnolor.deli_dgis.extensions.toDGisCoordinates
import ru.belnolor.util.coroutine.runCoroutine
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.util.extensions.isOneOf

class ShowRouteEffect(
    private val routeInteractor: RouteInteractor,
    private val carRouteTypePublisher: CarRouteTypePublisher,
    private val freeCarsModeObserver: FreeCarsModeObserver,
    private val carFocusObserver: CarFocusObserver,
    private val jobsHolder: JobsHolder,
) : MapEffect<MapIntent.ShowRoute> {

    override fun apply(
        intent: MapIntent.ShowRoute,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        with(intent.params) {
            // routeKind is both the key added to the payload's routes and the name of the job.
            val routeKind = carRouteType.kind

            // The objects payload is read through objectsPayloadIn only after getRoute returns, so
            // the route is added to whatever state is current then, not to a snapshot taken before
            // the request.
            putJob(coroutineScope.runCoroutine {
                val route = routeInteractor.getRoute(originLocation, destinationLocation, carRouteType)
                carRouteTypePublisher.publish(routeKind to route)

                objectsPayloadIn().run {
                    objectsPayloadOut(copy(routes = routes + (routeKind to route)))
                }

                val freeCarsMode = freeCarsModeObserver.get()
                val focusedCarId = carFocusObserver.focusedCarId()
                // Only UserToCar routes have a car id. For every other route type this is null, so
                // isFocusedCarChanged is false.
                val routeCarId = (carRouteType as? CarsMapRouteType.UserToCar)?.carId
                val isFreeCarsOrAwaitingMode = freeCarsMode.isOneOf(FreeCarsMode.On, FreeCarsMode.AwaitingOn)
                val isFocusedCarChanged = isFreeCarsOrAwaitingMode &&
                    focusedCarId != null &&
                    routeCarId != null &&
                    focusedCarId != routeCarId
                // Examples: with the mode Off, the map may move. With the mode On, car A focused
                // and a route to car B, it may move. With the mode On and the route to A, or with
                // no focused car, it stays put.
                val shouldShowRoute = !isFreeCarsOrAwaitingMode || isFocusedCarChanged
                if (zoomToRoute && shouldShowRoute) {
                    // The route points are converted to DGis coordinates and framed with a fixed
                    // padding and animation. The map is not moved when the route is stored only.
                    val commands = CarsViewCommand.MoveMap(
                        coordinates = route.points.map { it.toDGisCoordinates() },
                        padding = Spaces.space52,
                        animate = true,
                    )
                    commandsOut(listOf(commands))
                }
            }, routeKind.name, jobsHolder)
        }
    }
}
