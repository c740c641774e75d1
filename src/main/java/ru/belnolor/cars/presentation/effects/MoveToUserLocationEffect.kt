/*
 * Moves the camera to the user's last cached position, north-up with no tilt at zoom 16, and
 * reports back through the intent's optional onMoved callback. It never waits for a fresh
 * location. Without a cached one the camera stays where it is and onMoved fires at once, so the
 * callback is invoked on the no-location path immediately and on the move path when MoveMap
 * completes.
 */
package ru.belnolor.cars.presentation.effects

import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import kotlinx.coroutines.CoroutineScope
import ru.belnolor.cars.presentation.CarsViewCommand
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.components.view.base.Spaces
import ru.belnolor.deli_dgis.extensions.toDGisCoordinates
import ru.belnolor.deli_location_provider.UserLocationInteractor
import ru.belnolor.util.domain.DispatchersProvider

class MoveToUserLocationEffect(
    private val userLocationInteractor: UserLocationInteractor
) : MapEffect<MapIntent.MoveToUserLocation> {

    override fun apply(
        intent: MapIntent.MoveToUserLocation,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        // Only the cache is consulted, so this effect does its work synchronously and never uses
        // the coroutine scope.
        val latLon = userLocationInteractor.cachedLocation?.latLon

        if (latLon != null) {
            val coordinates = listOf(latLon.toDGisCoordinates())
            // onMoved is deferred to MoveMap's completion callback, so the caller is told only
            // after the animation ends. tilt 0 also flattens the camera, which the
            // initial-location move does not do.
            commandsOut(
                listOf(
                    CarsViewCommand.MoveMap(
                        coordinates = coordinates,
                        padding = Spaces.space32,
                        animate = true,
                        zoom = 16f,
                        bearing = 0.0,
                        tilt = 0f,
                        onMoveCompleted = { intent.onMoved?.invoke() }
                    )
                )
            )
        } else {
            // Called directly so that a caller waiting on onMoved gets its callback even when no
            // location is known. A null callback is simply skipped by the safe call.
            intent.onMoved?.invoke()
        }
    }
}
