/*
 * Feeds location click states from the cars map observer back into the view intent stream. Each
 * state is wrapped in HandleLocationClick and sent as a one-element list through intentsOut, so
 * handling happens wherever that intent is processed. The chain passes through ignoreFlowErrors,
 * and its job is left to the lifetime of coroutineScope.
 */
package ru.belnolor.cars.presentation.effects

import ru.belnolor.cars.presentation.CarsViewCommand
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.belnolor.cars.domain.interactor.CarsMapLocationClickObserver
import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import ru.belnolor.cars.presentation.data.MapCommand
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.util.coroutine.ignoreFlowErrors
import ru.belnolor.util.domain.DispatchersProvider

internal class ObserveLocationClickEffect(
    private val locationClickObserver: CarsMapLocationClickObserver
) : MapEffect<MapIntent.ObserveLocationClick> {

    /**
     * Only coroutineScope and intentsOut are used; view state changes come from the forwarded
     * intent, not from this method.
     */
    override fun apply(
        intent: MapIntent.ObserveLocationClick,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        // Every emitted state is forwarded as is, with no filtering or deduplication, so two equal
        // states produce two intents.
        locationClickObserver.observe()
            .onEach { state ->
                intentsOut(listOf(MapIntent.View.HandleLocationClick(state)))
            }
            .ignoreFlowErrors()
            .launchIn(coroutineScope)
    }
}
