/*
 * Reacts to the outcome of a permission request, but only for fine location. On a grant it either
 * publishes a start-blocker step or queues a location-enabled check, with the NewMapStartScenario
 * toggle choosing between them. Any other status makes it show a denied alert, and dismissing that
 * alert later restarts the init flow.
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
import ru.belnolor.feature_toggle.ifDisabled
import ru.belnolor.feature_toggle.ifEnabled
import ru.belnolor.feature_toggle.isEnabled
import ru.belnolor.feature_toggle.domain.entity.Feature
import ru.belnolor.util.android.data.permission.PermissionStatus
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.domain.DispatchersProvider

/**
 * The alert's dismiss callback captures intentsOut, so it can emit StartInitFlow after apply has
 * already returned.
 */
@Suppress("NestedBlockDepth")
internal class PermissionsResultEffect(
    private val stepPublisher: StartAppBlockerStepPublisher,
) : MapEffect<MapIntent.HandlePermissionResult> {

    override fun apply(
        intent: MapIntent.HandlePermissionResult,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        // Results for every other permission, coarse location included, are ignored here.
        if (intent.data.permission != Manifest.permission.ACCESS_FINE_LOCATION) return

        if (intent.data.status is PermissionStatus.Allowed) {
            // The ifEnabled block for NewMapStartScenario is passed as the argument to ifDisabled,
            // whose own block queues CheckLocationEnabled.
            // SelectClosestCarEffect.showClosestCarBlocker uses the same pairing.
            ifDisabled(
                ifEnabled(Feature.NewMapStartScenario) { publishLocationPermissionsStep() },
            ) { sendLocationCheck(intentsOut) }
        } else {
            // Any status that is not Allowed counts as a denial here.
            commandsOut(listOf(createShowAlertViewCommand(intentsOut)))
        }
    }

    private fun publishLocationPermissionsStep() {
        stepPublisher.publish(StartAppBlockerStep.LocationPermissions)
    }

    private fun sendLocationCheck(intentsOut: (List<MapIntent>) -> Unit) {
        intentsOut(listOf(MapIntent.StartAppBlockerStep.CheckLocationEnabled))
    }

    private fun createShowAlertViewCommand(
        intentsOut: (List<MapIntent>) -> Unit,
    ) = CarsViewCommand.ShowGeoPermissionsDeniedAlert(
        dismissAction = { startInitFlowAfterAlert(intentsOut, it) },
    )

    /**
     * The click data is ignored. The toggle is checked again when the alert is dismissed, not when
     * it was shown, and StartInitFlow is sent in both toggle states.
     */
    private fun startInitFlowAfterAlert(
        intentsOut: (List<MapIntent>) -> Unit,
        data: ClickData?,
    ) {
        if (Feature.NewMapStartScenario.isEnabled()) {
            publishLocationPermissionsStep()
        }
        intentsOut(listOf(MapIntent.StartInitFlow))
    }
}
