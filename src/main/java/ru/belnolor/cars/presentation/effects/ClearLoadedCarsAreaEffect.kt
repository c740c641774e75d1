/*
 * Handles ClearLoadedCarsArea by delegating straight to CarsLoadAreaPublisher.clear(), without
 * using the intent, the scope or any payload callback.
 */
package ru.belnolor.cars.presentation.effects

import kotlinx.coroutines.CoroutineScope
import ru.belnolor.cars.domain.interactor.CarsLoadAreaPublisher
import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import ru.belnolor.cars.presentation.CarsViewCommand
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.util.domain.DispatchersProvider

/**
 * Эффект очистки загруженной области для запроса доступных машин
 */
class ClearLoadedCarsAreaEffect(
    private val carsLoadAreaPublisher: CarsLoadAreaPublisher
) : MapEffect<MapIntent.ClearLoadedCarsArea> {

    /**
     * Runs synchronously on the caller's thread. No coroutine is launched and no intents or
     * commands are emitted, so any follow-up work has to be sent by whoever dispatched this
     * intent.
     */
    override fun apply(
        intent: MapIntent.ClearLoadedCarsArea,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) = carsLoadAreaPublisher.clear()
}
