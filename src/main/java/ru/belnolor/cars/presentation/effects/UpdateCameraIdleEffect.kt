/*
 * Debounces camera idle events. After a 400 ms pause it publishes the camera area, writes the
 * camera into both view payloads and asks for a car update check. The pending job is stored under
 * the camera-idle key, so UpdateCameraMoveEffect can cancel it when the camera moves again.
 */
package ru.belnolor.cars.presentation.effects

import ru.belnolor.cars.presentation.CarsViewCommand
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import ru.belnolor.cars.domain.interactor.CarsMapCameraPublisher
import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import ru.belnolor.cars.presentation.data.JobsHolder
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.data.putJob
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.util.coroutine.runCoroutine
import ru.belnolor.util.domain.DispatchersProvider

class UpdateCameraIdleEffect(
    private val cameraPublisher: CarsMapCameraPublisher,
    private val jobsHolder: JobsHolder,
) : MapEffect<MapIntent.UpdateIdleCamera> {

    override fun apply(
        intent: MapIntent.UpdateIdleCamera,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        // Example: an idle event at 0 ms followed by a move at 250 ms cancels this job before
        // anything is published. An idle event at 300 ms that is left undisturbed publishes at 700
        // ms.
        val job = coroutineScope.runCoroutine {
            delay(400)
            cameraPublisher.publishArea(intent.camera)
            // Both payloads are read fresh after the delay, so changes made in the meantime are
            // kept and only the camera field is replaced.
            objectsPayloadOut(objectsPayloadIn().copy(camera = intent.camera))
            controlsPayloadOut(controlsPayloadIn().copy(camera = intent.camera))
            // This intent is queued only after both payloads already carry the new camera.
            intentsOut(listOf(MapIntent.CheckUpdateCars))
        }
        job.putJob("camera_idle", jobsHolder)
    }

    private companion object
}
