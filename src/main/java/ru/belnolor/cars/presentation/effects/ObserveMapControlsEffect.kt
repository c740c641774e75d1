/*
 * Keeps the controlsData field of the controls payload in step with the stream from
 * MapControlsDataObserver. apply launches one collection in the given scope, and each emission
 * copies the current controls payload with the new data and pushes it out.
 */
package ru.belnolor.cars.presentation.effects

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.belnolor.cars.domain.interactor.MapControlsDataObserver
import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import ru.belnolor.cars.presentation.CarsViewCommand
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.util.coroutine.ignoreFlowErrors
import ru.belnolor.util.domain.DispatchersProvider

class ObserveMapControlsEffect(
    private val mapControlsDataObserver: MapControlsDataObserver
) : MapEffect<MapIntent.ObserveMapControls> {

    override fun apply(
        intent: MapIntent.ObserveMapControls,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        mapControlsDataObserver.observe().ignoreFlowErrors()
            .onEach { data ->
                val oldControlsPayload = controlsPayloadIn()
                // Reading controlsPayloadIn on every emission keeps fields written by other
                // effects, such as visibility or padding, from being replaced with stale values.
                controlsPayloadOut(oldControlsPayload.copy(controlsData = data))
            }
            .launchIn(coroutineScope)
    }

}
