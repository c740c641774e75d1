/*
 * Handles the stop-map-mediator intent by making a single call on MapMediator and emits no
 * payload, command or intent.
 */
package ru.belnolor.cars.presentation.effects

import ru.belnolor.cars.presentation.CarsViewCommand
import kotlinx.coroutines.CoroutineScope
import ru.belnolor.cars.data.interactor.MapMediator
import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import ru.belnolor.cars.presentation.data.MapCommand
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.util.domain.DispatchersProvider

/**
 * Holds only the mediator and keeps no state of its own, so each stop intent simply calls through
 * again.
 */
class StopMapMediatorEffect(
    private val mapMediator: MapMediator
) : MapEffect<MapIntent.StopMapMediator> {

    override fun apply(
        intent: MapIntent.StopMapMediator,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        // Called directly, not inside coroutineScope, so the call happens before apply returns.
        // The scope, dispatchers and all callbacks go unused.
        mapMediator.stopObservingAll()
    }
}
