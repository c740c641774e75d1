/*
 * Handles camera movement by first cancelling any pending idle job started by
 * UpdateCameraIdleEffect, then publishing the raw camera position. Payloads are not touched here
 * and change only once the camera stays idle long enough.
 */
package ru.belnolor.cars.presentation.effects

import ru.belnolor.cars.presentation.CarsViewCommand
import kotlinx.coroutines.CoroutineScope
import ru.belnolor.cars.domain.interactor.CarsMapCameraPublisher
import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import ru.belnolor.cars.presentation.data.JobsHolder
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.util.domain.DispatchersProvider

class UpdateCameraMoveEffect(
    private val cameraPublisher: CarsMapCameraPublisher,
    private val jobsHolder: JobsHolder,
) : MapEffect<MapIntent.UpdateMoveCamera> {

    override fun apply(
        intent: MapIntent.UpdateMoveCamera,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        // Cancelling first means that while moves keep arriving within 400 ms of each other, the
        // idle effect's delayed area publish and car update check do not run.
        jobsHolder.cancelJob("camera_idle")
        // Every move is published, unlike the idle path, which publishes the area only after the
        // pause.
        cameraPublisher.publishCamera(intent.camera)
    }
}
