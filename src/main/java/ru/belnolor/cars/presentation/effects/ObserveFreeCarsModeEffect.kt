/*
 * Mirrors the free cars mode into both view payloads. Each mode emitted by the observer first
 * rewrites the controls payload, then the objects payload, and each payload is read fresh through
 * its input lambda just before copying. Other fields therefore keep whatever values they hold at
 * that moment. The launched job is not stored.
 */
package ru.belnolor.cars.presentation.effects

import ru.belnolor.cars.presentation.CarsViewCommand
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.belnolor.cars.domain.entity.FreeCarsMode
import ru.belnolor.cars.domain.interactor.FreeCarsModeObserver
import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import ru.belnolor.cars.presentation.data.MapCommand
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.util.extensions.isInArray

internal class ObserveFreeCarsModeEffect(
    private val freeCarsModeObserver: FreeCarsModeObserver
) : MapEffect<MapIntent.ObserveFreeCarsMode> {

    override fun apply(
        intent: MapIntent.ObserveFreeCarsMode,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        // For each emission, controls are updated before objects, so anything reading both
        // payloads between the two calls sees the new mode only in controls.
        freeCarsModeObserver.observe()
            .onEach { freeCarsMode ->
                controlsPayloadOut(controlsPayloadIn().copy(
                    showControls = freeCarsMode.isInArray(FreeCarsMode.Off, FreeCarsMode.NotAllowed),
                    freeCarsMode = freeCarsMode
                ))
                // The same mode value goes into the objects payload, keeping both payloads on one
                // mode after each emission.
                objectsPayloadOut(objectsPayloadIn().copy(
                    freeCarsMode = freeCarsMode
                ))
            }
            .launchIn(coroutineScope)
    }
}
