/*
 * Handles a tap on the location button. It first checks that fine location permission is granted
 * and that the device location service is on, then acts on the button state the click carries. The
 * Location and Compass states move the camera to the focused bound location and differ only in
 * bearing, while Navigation toggles navigation mode. If no cached user location exists yet, the
 * move waits in a coroutine for a location, sets grandLocation in both view payloads, then emits
 * the move intent.
 */
package ru.belnolor.cars.presentation.effects

import android.Manifest
import kotlinx.coroutines.CoroutineScope
import ru.belnolor.cars.domain.entity.FreeCarsMode
import ru.belnolor.cars.domain.interactor.FreeCarsModeObserver
import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import ru.belnolor.cars.presentation.CarsViewCommand
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.common.domain.entity.LocationActionState
import ru.belnolor.deli_location_provider.UserLocationInteractor
import ru.belnolor.util.android.domain.PermissionsChecker
import ru.belnolor.util.coroutine.runCoroutine
import ru.belnolor.util.domain.DeviceServiceManager
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.util.extensions.isInArray

class ClickLocationEffect(
    private val freeCarsModeObserver: FreeCarsModeObserver,
    private val permissionsChecker: PermissionsChecker,
    private val deviceServiceManager: DeviceServiceManager,
    private val userLocationInteractor: UserLocationInteractor
) : MapEffect<MapIntent.View.HandleLocationClick> {

    override fun apply(
        intent: MapIntent.View.HandleLocationClick,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        // A missing permission ends the click with a permission request command. Nothing here
        // retries, so the user has to tap again after granting it.
        if (!permissionsChecker.hasAllPermissions(Manifest.permission.ACCESS_FINE_LOCATION)) {
            commandsOut(listOf(CarsViewCommand.RequestPermission(Manifest.permission.ACCESS_FINE_LOCATION)))

            return
        }

        // With permission granted but location services off, an alert is shown with a null
        // argument, and no camera move or mode change happens.
        if (!deviceServiceManager.isLocationEnabled()) {
            commandsOut(listOf(CarsViewCommand.ShowLocationDeniedAlert(null)))

            return
        }

        when (val state = intent.data) {
            is LocationActionState.Location -> {
                // Location passes a null bearing and Compass passes 0.0. Both go through the same
                // cached-location check in moveToLocation.
                moveToLocation(
                    coroutineScope,
                    intentsOut,
                    objectsPayloadOut,
                    objectsPayloadIn,
                    controlsPayloadOut,
                    controlsPayloadIn,
                    bearing = null
                )
            }
            is LocationActionState.Compass -> {
                moveToLocation(
                    coroutineScope,
                    intentsOut,
                    objectsPayloadOut,
                    objectsPayloadIn,
                    controlsPayloadOut,
                    controlsPayloadIn,
                    bearing = 0.0
                )
            }
            // The button is hidden in the Gone state, so a click can't carry it.
            is LocationActionState.Gone -> Unit
            is LocationActionState.Navigation -> {
                // Navigation is not toggled while free cars mode is AwaitingOn or On. For example,
                // a click with state.active true in Off mode sends ChangeNavigationMode(false).
                if (!freeCarsModeObserver.get().isInArray(
                        FreeCarsMode.AwaitingOn,
                        FreeCarsMode.On
                    )
                ) {
                    intentsOut(listOf(MapIntent.ChangeNavigationMode(!state.active)))
                }
            }
        }
    }

    /**
     * Emits the camera move at once when a cached location with coordinates exists. Otherwise the
     * move is deferred until getLocation returns, and the intent is sent from the coroutine rather
     * than during apply.
     */
    private fun moveToLocation(
        scope: CoroutineScope,
        intentsOut: (List<MapIntent>) -> Unit,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        bearing: Double?
    ) {
        // Если есть локация, то можно сразу двигать камеру
        if (userLocationInteractor.cachedLocation?.latLon != null) {
            moveToFocussedBoundLocation(intentsOut, bearing)
            return
        }

        // Иначе ждём локацию, обновляем состояние и двигаем камеру
        scope.runCoroutine {
            userLocationInteractor.getLocation(3000)

            // Payloads are read again after the wait, so the copies keep any changes made
            // meanwhile and only set grandLocation to true.
            objectsPayloadOut(objectsPayloadIn().copy(grandLocation = true))

            controlsPayloadOut(controlsPayloadIn().copy(grandLocation = true))

            moveToFocussedBoundLocation(intentsOut, bearing)
        }
    }

    /**
     * Wraps the bearing into a single MoveToFocussedBoundLocation intent, passing null and 0.0
     * through unchanged.
     */
    private fun moveToFocussedBoundLocation(
        intentsOut: (List<MapIntent>) -> Unit,
        bearing: Double?
    ) = intentsOut(listOf(MapIntent.MoveToFocussedBoundLocation(bearing)))
}
