/*
 * Turns map navigation mode on or off. It returns early when the objects payload already holds the
 * requested mode. Otherwise it marks the controls payload as allowed with the requested flag and
 * resolves an enabled mode, centred on a location, or a disabled one. It writes that mode to the
 * objects payload and a switch command. When switching off, it also moves the map, either to fit
 * the user-to-car route or to a single target point.
 */
package ru.belnolor.cars.presentation.effects

import kotlinx.coroutines.CoroutineScope
import ru.belnolor.cars.domain.entity.RouteId
import ru.belnolor.cars.domain.interactor.CarRouteTypeObserver
import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import ru.belnolor.cars.presentation.CarsViewCommand
import ru.belnolor.cars.presentation.data.CarsNavigationMode
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.components.view.base.Spaces
import ru.belnolor.deli_dgis.data.DGisCoordinates
import ru.belnolor.deli_dgis.extensions.toDGisCoordinates
import ru.belnolor.deli_location_provider.UserLocationInteractor
import ru.belnolor.map_new.domain.entity.NavigationMode
import ru.belnolor.rent.domain.interactor.RentObserver
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.util.data.LatLon

class ChangeNavigationModeEffect(
    private val userLocationInteractor: UserLocationInteractor,
    private val rentObserver: RentObserver,
    private val carRouteTypeObserver: CarRouteTypeObserver,
) : MapEffect<MapIntent.ChangeNavigationMode> {

    override fun apply(
        intent: MapIntent.ChangeNavigationMode,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        val navigationModeData = intent.on
        val payload = objectsPayloadIn()
        // For example, on=true while the mode is already Enabled, or on=false while it is
        // Disabled, does nothing at all, and the controls payload stays as it was.
        if (
            navigationModeData && payload.navigationMode is NavigationMode.Enabled ||
            !navigationModeData && payload.navigationMode is NavigationMode.Disabled
        ) {
            return
        }
        // Written before the mode is resolved, using the requested flag rather than the resolved
        // mode.
        controlsPayloadOut(
            controlsPayloadIn().copy(navigationMode = CarsNavigationMode.Allowed(navigationModeData))
        )
        val navigationModeEntity = if (navigationModeData
        ) {
            // The cached device location wins, and the camera position is the fallback. With
            // neither, a request to enable still ends up Disabled.
            val coordinates = userLocationInteractor.cachedLocation?.latLon?.toDGisCoordinates()
                ?: payload.camera?.position
            if (coordinates != null) {
                NavigationMode.Enabled(userLocation = coordinates)
            } else {
                NavigationMode.Disabled
            }
        } else {
            NavigationMode.Disabled
        }

        // Copies the payload read at the start, so only navigationMode changes relative to that
        // snapshot.
        objectsPayloadOut(payload.copy(navigationMode = navigationModeEntity))
        commandsOut(listOf(CarsViewCommand.SwitchNavigationMode(mode = navigationModeEntity)))
        // Only switching off re-frames the map. Switching on relies on the switch command alone.
        if (!navigationModeData) {
            // An empty point list counts as no route, so it falls through to the single-point
            // move.
            val points = carRouteTypeObserver.getRoutes()[RouteId.USER_TO_CAR]?.points
                ?.takeIf { it.isNotEmpty() }?.map(LatLon::toDGisCoordinates)
            if (points != null) {
                // Fits every route point with padding, resets bearing and tilt, and animates the
                // move.
                commandsOut(
                    listOf(
                        CarsViewCommand.MoveMap(
                            coordinates = points,
                            padding = Spaces.space52,
                            animate = true,
                            bearing = 0.0,
                            tilt = 0f
                        )
                    )
                )
            } else {
                // The single-point move leaves out the padding argument.
                commandsOut(
                    listOf(
                        CarsViewCommand.MoveMap(
                            coordinates = listOf(resolveTargetCoordinates(objectsPayloadIn)),
                            animate = true,
                            bearing = 0.0,
                            tilt = 0f
                        )
                    )
                )
            }
        }
    }

    /**
     * Fallback chain: the rented car's location, then the cached user location, then the camera
     * position, then 0,0 when all of them are null. The getter is called again here, after the
     * payloads have been written.
     */
    private fun resolveTargetCoordinates(objectsPayloadIn: () -> CarsObjectsViewPayload): DGisCoordinates =
        rentObserver.rent?.car?.location?.latLon?.toDGisCoordinates()
            ?: userLocationInteractor.cachedLocation?.latLon?.toDGisCoordinates()
            ?: objectsPayloadIn().camera?.position
            ?: DGisCoordinates(0.0, 0.0)
}
