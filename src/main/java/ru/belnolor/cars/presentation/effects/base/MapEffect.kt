package ru.belnolor.cars.presentation.effects.base

import kotlinx.coroutines.CoroutineScope
import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import ru.belnolor.cars.presentation.CarsViewCommand
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.util.domain.DispatchersProvider

/**
 * Handles one kind of [MapIntent] of the map screen. It reads the current payloads, writes new
 * ones (the view model reduces them into view states), sends commands to the screen and further
 * intents back to the view model.
 */
interface MapEffect<I : MapIntent> {

    fun apply(
        intent: I,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    )
}
