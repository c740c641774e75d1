/*
 * Reacts to the location-enabled step by asking the device whether location services are on. When
 * they are, both view payloads are marked with grandLocation, the init flow is started through an
 * intent and, under the NewMapStartScenario flag, the LocationEnabled step is published. When they
 * are off, a denied alert is shown, and its callback later starts the same init flow and step
 * without marking the payloads.
 */
package ru.belnolor.cars.presentation.effects

import kotlinx.coroutines.CoroutineScope
import ru.belnolor.cars.domain.entity.StartAppBlockerStep
import ru.belnolor.cars.domain.interactor.StartAppBlockerStepPublisher
import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import ru.belnolor.cars.presentation.CarsViewCommand
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.feature_toggle.domain.entity.Feature
import ru.belnolor.feature_toggle.isEnabled
import ru.belnolor.util.domain.DeviceServiceManager
import ru.belnolor.util.domain.DispatchersProvider

class CheckLocationEnabledEffect(
    private val deviceServiceManager: DeviceServiceManager,
    private val startAppBlockerStepPublisher: StartAppBlockerStepPublisher,
) : MapEffect<MapIntent.StartAppBlockerStep.CheckLocationEnabled> {

    override fun apply(
        intent: MapIntent.StartAppBlockerStep.CheckLocationEnabled,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        val isLocationEnabled = deviceServiceManager.isLocationEnabled()

        if (isLocationEnabled) {
            // Each payload is read fresh through its In function and replaced by a copy, so only
            // grandLocation changes; both are set before StartInitFlow is emitted.
            objectsPayloadOut(objectsPayloadIn().copy(grandLocation = true))
            controlsPayloadOut(controlsPayloadIn().copy(grandLocation = true))
            intentsOut(listOf(MapIntent.StartInitFlow))
            if (isEnabled(Feature.NewMapStartScenario)) {
                startAppBlockerStepPublisher.publish(StartAppBlockerStep.LocationEnabled)
            }
        } else {
            // The lambda is handed to the view inside the command, and nothing in it runs until
            // the view calls it, so here the init flow and the step wait on that callback.
            commandsOut.invoke(listOf(CarsViewCommand.ShowLocationDeniedAlert {
                intentsOut(listOf(MapIntent.StartInitFlow))

                if (isEnabled(Feature.NewMapStartScenario)) {
                    startAppBlockerStepPublisher.publish(StartAppBlockerStep.LocationEnabled)
                }
            }))
        }
    }
}
