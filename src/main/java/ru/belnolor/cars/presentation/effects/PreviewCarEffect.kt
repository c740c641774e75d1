/*
 * Handles a car-preview intent by navigating straight to the car preview screen with the intent's
 * carInfoId. The payloads, commands and intents go unused.
 */
package ru.belnolor.cars.presentation.effects

import kotlinx.coroutines.CoroutineScope
import ru.belnolor.car.navigation.preview.CarPreviewStartParams
import ru.belnolor.cars.navigation.CarsPath
import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import ru.belnolor.cars.presentation.CarsViewCommand
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.util.domain.DispatchersProvider

internal class PreviewCarEffect(private val coordinator: Coordinator<CarsPath>) : MapEffect<MapIntent.PreviewCar> {

    /**
     * The carInfoId is passed through unchanged into CarPreviewStartParams. No check against the
     * focused car is made here, unlike in SelectCarEffect.
     */
    override fun apply(
        intent: MapIntent.PreviewCar,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) = coordinator.navigate(CarsPath.CarPreview(CarPreviewStartParams(intent.carInfoId)))
}
