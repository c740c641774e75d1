/*
 * Checks the allowing observer before it starts anything. It then loads the highlights for the
 * mediator's current cars in a coroutine of the given scope and stores that job under its key.
 */
package ru.belnolor.cars.presentation.effects

import kotlinx.coroutines.CoroutineScope
import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import ru.belnolor.cars.presentation.CarsViewCommand
import ru.belnolor.cars.presentation.data.JobsHolder
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.data.putJob
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.util.domain.DispatchersProvider
import kotlinx.coroutines.launch
import ru.belnolor.cars.data.interactor.MapMediator
import ru.belnolor.cars.domain.interactor.CarHighlightInteractor
import ru.belnolor.cars.domain.interactor.CarsHighlightUpdateAllowingObserver

/**
 * Loads the highlights of the cars on the map while highlight updates are allowed, then has the
 * objects reduced again so the highlight markers follow. Runs under "cars_highlight_load".
 */
class StartUpdateCarsHighlightEffect(
    private val carHighlightInteractor: CarHighlightInteractor,
    private val mapMediator: MapMediator,
    private val carsHighlightUpdateAllowingObserver: CarsHighlightUpdateAllowingObserver,
    private val jobsHolder: JobsHolder,
) : MapEffect<MapIntent.StartUpdateCarsHighlight> {

    override fun apply(
        intent: MapIntent.StartUpdateCarsHighlight,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        // When updates aren't allowed, nothing is launched and nothing is stored under the key.
        if (!carsHighlightUpdateAllowingObserver.isAllowed()) return
        coroutineScope.launch {
            // Uses the car list read when the coroutine starts.
            carHighlightInteractor.updateHighlights(mapMediator.getCarsData().cars)
            // The payload is read after the load rather than before it, so writes other effects
            // made during the load aren't overwritten.
            objectsPayloadOut(objectsPayloadIn())
        }.putJob("cars_highlight_load", jobsHolder)
    }
}
