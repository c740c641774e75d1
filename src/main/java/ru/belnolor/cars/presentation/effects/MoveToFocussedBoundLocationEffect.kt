/*
 * Points the camera at the most relevant target in a fixed order of priority. A built user-to-car
 * route comes first, then the rented car's location, then the user's own position. The first two
 * cases emit one animated MoveMap command carrying the intent's bearing. The last case emits a
 * MoveToUserLocation intent instead, leaving that effect to decide the camera. Everything runs
 * synchronously inside apply.
 */
package ru.belnolor.cars.presentation.effects

import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import kotlinx.coroutines.CoroutineScope
import ru.belnolor.cars.domain.entity.RouteId
import ru.belnolor.cars.domain.interactor.CarRouteTypeObserver
import ru.belnolor.cars.presentation.CarsViewCommand
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.components.view.base.Spaces
import ru.belnolor.deli_dgis.extensions.toDGisCoordinates
import ru.belnolor.rent.domain.interactor.RentObserver
import ru.belnolor.util.data.LatLon
import ru.belnolor.util.domain.DispatchersProvider

class MoveToFocussedBoundLocationEffect(
    private val rentObserver: RentObserver,
    private val carRouteTypeObserver: CarRouteTypeObserver
) : MapEffect<MapIntent.MoveToFocussedBoundLocation> {

    override fun apply(
        intent: MapIntent.MoveToFocussedBoundLocation,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {

        val rent = rentObserver.rent
        // Only the USER_TO_CAR route is looked up. When it exists it wins even while a rent is
        // active, and other routes in the map have no effect here.
        val carRoute = carRouteTypeObserver.getRoutes()[RouteId.USER_TO_CAR]

        if (carRoute != null) {
            val coordinates = carRoute.points.map(LatLon::toDGisCoordinates)

            // All route points are passed together with space52 padding, so the camera frames the
            // whole path rather than a single point.
            commandsOut(
                listOf(
                    CarsViewCommand.MoveMap(
                        coordinates = coordinates,
                        padding = Spaces.space52,
                        animate = true,
                        bearing = intent.bearing
                    )
                )
            )
        } else if (rent != null) {
            // If the car or its location is missing, this yields null. listOfNotNull then sends
            // MoveMap with an empty coordinate list; it does not fall through to the user-location
            // branch.
            val coordinates = rent
                .car
                ?.location
                ?.latLon
                ?.toDGisCoordinates()
            commandsOut(
                listOf(
                    CarsViewCommand.MoveMap(
                        coordinates = listOfNotNull(coordinates),
                        animate = true,
                        bearing = intent.bearing
                    )
                )
            )
        } else {
            // With neither a route nor a rent, the move is delegated. The new intent is built
            // without arguments, and the bearing is not forwarded.
            intentsOut(listOf(MapIntent.MoveToUserLocation()))
        }
    }
}
