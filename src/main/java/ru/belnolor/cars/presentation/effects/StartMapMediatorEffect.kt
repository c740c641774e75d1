/*
 * Starts MapMediator observation when a StartMapMediator intent arrives. The intent, the scope and
 * every payload and output callback go unused.
 */
package ru.belnolor.cars.presentation.effects

import ru.belnolor.cars.presentation.CarsControlsViewPayload
import kotlinx.coroutines.CoroutineScope
import ru.belnolor.cars.data.interactor.MapMediator
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import ru.belnolor.cars.presentation.CarsViewCommand
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.util.domain.DispatchersProvider

class StartMapMediatorEffect(
    private val mapMediator: MapMediator,
) : MapEffect<MapIntent.StartMapMediator> {

    override fun apply(
        intent: MapIntent.StartMapMediator,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        // Unlike the observer effects, this call is neither launched in coroutineScope nor
        // registered in jobsHolder.
        mapMediator.startObservingAll()
    }
}
