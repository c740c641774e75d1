/*
 * Turns each POI invalidation signal into a MapIntent.LoadPoi sent through intentsOut, so the
 * reload is done by whatever handles that intent. apply only launches the collection in the given
 * scope and changes no payload and sends no command.
 */
package ru.belnolor.cars.presentation.effects

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import ru.belnolor.cars.presentation.CarsViewCommand
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.poi.domain.interactor.PoiInvalidationObserver
import ru.belnolor.util.coroutine.ignoreFlowErrors
import ru.belnolor.util.domain.DispatchersProvider

internal class ObservePoiInvalidationEffect(
    private val poiInvalidationObserver: PoiInvalidationObserver
) : MapEffect<MapIntent.ObservePoiInvalidation> {

    override fun apply(
        intent: MapIntent.ObservePoiInvalidation,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        // The emitted value is not used: every emission, however many arrive, yields one more
        // LoadPoi intent, and signals arriving close together are not merged.
        poiInvalidationObserver.observe()
            .ignoreFlowErrors()
            .onEach { intentsOut.invoke(listOf(MapIntent.LoadPoi)) }
            .launchIn(coroutineScope)
    }
}
