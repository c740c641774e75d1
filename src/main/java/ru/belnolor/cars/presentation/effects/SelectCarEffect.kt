/*
 * Handles selecting a car on the map and opens the car info screen. First it skips the intent when
 * the chosen car is already focused. Then it publishes the current map camera, or null, for the
 * selection, and finally it navigates with the current zoom from the controls payload.
 */
package ru.belnolor.cars.presentation.effects

import kotlinx.coroutines.CoroutineScope
import ru.belnolor.car.navigation.info.CarInfoStartParams
import ru.belnolor.cars.domain.entity.CarInfoId
import ru.belnolor.cars.domain.interactor.CarFocusObserver
import ru.belnolor.cars.domain.interactor.CarSelectionMapCameraPublisher
import ru.belnolor.cars.domain.interactor.CarsMapCameraObserver
import ru.belnolor.cars.navigation.CarsPath
import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import ru.belnolor.cars.presentation.CarsViewCommand
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.util.domain.DispatchersProvider

internal class SelectCarEffect(
    private val coordinator: Coordinator<CarsPath>,
    private val focusObserver: CarFocusObserver,
    private val cameraPublisher: CarSelectionMapCameraPublisher,
    private val cameraObserver: CarsMapCameraObserver,
) : MapEffect<MapIntent.SelectCar> {

    @Suppress("LongParameterList")
    override fun apply(
        intent: MapIntent.SelectCar,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        // Only the CarInfoId.Id variant is compared. Any other variant always goes on to
        // navigation, even if that car is focused. For example, a focused id "42" and an intent Id
        // whose value is "42" return early.
        val focusedCarId = focusObserver.focusedCarId()
        val carInfoId = intent.carInfoId

        val isSameCarFocused =
            carInfoId is CarInfoId.Id && focusedCarId == carInfoId.id.value

        if (isSameCarFocused) return

        // The result of takeIf is published even when it is null. A zoom of 12 publishes the
        // camera, while a zoom of 9.5 or a missing camera publishes null.
        cameraObserver.get()?.takeIf { it.zoom >= MIN_SELECTION_ZOOM }
            .also(cameraPublisher::publish)

        // The zoom passed on is read from controlsPayloadIn, not from cameraObserver, and it is
        // null when the payload has no camera.
        coordinator.navigate(
            CarsPath.CarInfo(
                CarInfoStartParams(
                    intent.carInfoId,
                    intent.source,
                    controlsPayloadIn().camera?.zoom,
                )
            )
        )
    }

    private companion object {

        /**
         * This is the lowest zoom at which the current camera is kept for the selection; below it
         * null is published.
         */
        private const val MIN_SELECTION_ZOOM = 10f
    }
}
