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
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import ru.belnolor.cars.domain.interactor.CarsPublisher

/**
 * Loads the cars of the area in view. The request runs under "update_cars", so a newer request or
 * StopUpdateCars cancels it.
 */
class StartUpdateCarsEffect(
    private val carsPublisher: CarsPublisher,
    private val jobsHolder: JobsHolder,
) : MapEffect<MapIntent.StartUpdateCars> {

    override fun apply(
        intent: MapIntent.StartUpdateCars,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        coroutineScope.launch {
            carsPublisher.publish(true)
            // CheckUpdateCars stopped the markers build for this load; an unchanged car list emits
            // nothing, so the markers are built again from the cars the load left.
            if (isActive) intentsOut(listOf(MapIntent.StartUpdateCarsMarkersData))
        }.putJob("update_cars", jobsHolder)
    }
}
