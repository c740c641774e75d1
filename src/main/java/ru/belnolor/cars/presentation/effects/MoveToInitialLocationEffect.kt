/*
 * Places the camera on the user's position for the first time and then marks the map as ready by
 * emitting SetMapReady(true). A cached location is used at once. Otherwise a coroutine asks for a
 * fresh location with a 3000 ms limit. When a position is found, the ready intent is sent from the
 * MoveMap completion callback, so readiness follows the end of the animation. When none arrives,
 * readiness is sent without moving the camera.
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
import ru.belnolor.util.coroutine.runCoroutine
import ru.belnolor.util.data.LatLon
import ru.belnolor.util.domain.DispatchersProvider

class MoveToInitialLocationEffect(
    private val userLocationInteractor: UserLocationInteractor
) : MapEffect<MapIntent.MoveToInitialLocation> {

    override fun apply(
        intent: MapIntent.MoveToInitialLocation,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        // Checking the cache first means that on the cached path the move command is emitted
        // synchronously within apply, with no suspension.
        val cachedLatLon = userLocationInteractor.cachedLocation?.latLon

        if (cachedLatLon != null) {
            moveMapToLocation(commandsOut, intentsOut, cachedLatLon)
        } else {
            // No cached location: wait up to 3 s for a fresh one, else just mark the map ready
            coroutineScope.runCoroutine {
                val latLon = userLocationInteractor.getLocation(3000L)
                if (latLon == null) {
                    setMapReady(intentsOut)
                } else {
                    moveMapToLocation(commandsOut, intentsOut, latLon)
                }
            }
        }
    }

    /**
     * The helpers use only their arguments and none of the effect's fields, so they live in a
     * private companion and take the output callbacks explicitly.
     */
    private companion object {

        private fun moveMapToLocation(
            commandsOut: (List<CarsViewCommand>) -> Unit,
            intentsOut: (List<MapIntent>) -> Unit,
            latLon: LatLon
        ) {
            val coordinates = listOf(latLon.toDGisCoordinates())
            // Zoom 16 and bearing 0 give a north-up view at a fixed zoom, whatever the map showed
            // before. padding and animate match MoveToUserLocationEffect, but tilt is not set
            // here.
            commandsOut(
                listOf(
                    CarsViewCommand.MoveMap(
                        coordinates = coordinates,
                        padding = Spaces.space32,
                        animate = true,
                        zoom = 16f,
                        bearing = 0.0,
                        onMoveCompleted = {
                            setMapReady(intentsOut)
                        }
                    )
                )
            )
        }

        /**
         * Shared by the success path after the animation and by the no-location path, so both end
         * with the same SetMapReady(true) intent.
         */
        private fun setMapReady(
            intentsOut: (List<MapIntent>) -> Unit
        ) {
            intentsOut(
                listOf(MapIntent.SetMapReady(true))
            )
        }
    }
}
