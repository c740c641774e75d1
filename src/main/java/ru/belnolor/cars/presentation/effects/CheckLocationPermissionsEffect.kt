/*
 * Handles the location-permission step by checking for fine location permission. When it is
 * granted, the code either publishes the LocationPermissions step under the NewMapStartScenario
 * flag or, with the flag off, emits CheckLocationEnabled so that CheckLocationEnabledEffect runs
 * next. When it is missing, the code sends a permission request command guarded by an in-memory
 * flag and does nothing more in this call.
 */
package ru.belnolor.cars.presentation.effects

import android.Manifest
import kotlinx.coroutines.CoroutineScope
import ru.belnolor.cars.domain.entity.StartAppBlockerStep
import ru.belnolor.cars.domain.interactor.StartAppBlockerStepPublisher
import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import ru.belnolor.cars.presentation.CarsViewCommand
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.feature_toggle.domain.entity.Feature
import ru.belnolor.feature_toggle.ifDisabled
import ru.belnolor.feature_toggle.ifEnabled
import ru.belnolor.util.android.domain.PermissionsChecker
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.util.domain.InMemoryCache
import ru.belnolor.util.extensions.orFalse

class CheckLocationPermissionsEffect(
    private val permissionsChecker: PermissionsChecker,
    private val handleDeniedPermissionCache: InMemoryCache<Boolean>,
    private val startAppBlockerStepPublisher: StartAppBlockerStepPublisher
) : MapEffect<MapIntent.StartAppBlockerStep.CheckLocationPermissions> {

    private fun MapEffect<MapIntent.StartAppBlockerStep.CheckLocationPermissions>.publishLocationPermissionsStep() {
        startAppBlockerStepPublisher.publish(StartAppBlockerStep.LocationPermissions)
    }

    private fun requestLocationEnabledCheck(outputIntents: (List<MapIntent>) -> Unit) {
        outputIntents(listOf(MapIntent.StartAppBlockerStep.CheckLocationEnabled))
    }

    override fun apply(
        intent: MapIntent.StartAppBlockerStep.CheckLocationPermissions,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        val hasLocationPermission = permissionsChecker.hasAllPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        if (hasLocationPermission) {
            // With the flag on, the step is published for the blocker flow; otherwise the chain
            // continues directly to the location-enabled check.
            ifEnabled(Feature.NewMapStartScenario) { publishLocationPermissionsStep() }
                .ifDisabled {
                    requestLocationEnabledCheck(intentsOut)
                }
        } else {
            // The permission request is shown only once until the cache is reset
            if (handleDeniedPermissionCache.value.orFalse().not()) {
                // Set before the command goes out, so any later call in this state finds true and
                // returns without sending a second request.
                handleDeniedPermissionCache.value = true
                commandsOut.invoke(listOf(
                    CarsViewCommand.RequestPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                ))
            }
        }
    }
}
