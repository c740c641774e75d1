/*
 * Wipes the map-related state held by four publishers when a ClearMap intent arrives: the map
 * controls data, the loaded cars area, the cars and the camera. Nothing is launched and no view
 * payload is written, so the clearing is complete by the time apply returns.
 */
package ru.belnolor.cars.presentation.effects

import kotlinx.coroutines.CoroutineScope
import ru.belnolor.cars.domain.interactor.CarsLoadAreaPublisher
import ru.belnolor.cars.domain.interactor.CarsMapCameraPublisher
import ru.belnolor.cars.domain.interactor.CarsPublisher
import ru.belnolor.cars.domain.interactor.MapControlsDataPublisher
import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import ru.belnolor.cars.presentation.CarsViewCommand
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.util.domain.DispatchersProvider

class ClearMapEffect(
    private val carsLoadAreaPublisher: CarsLoadAreaPublisher,
    private val carsPublisher: CarsPublisher,
    private val carsMapCameraPublisher: CarsMapCameraPublisher,
    private val mapControlsDataPublisher: MapControlsDataPublisher,
) : MapEffect<MapIntent.ClearMap> {

    override fun apply(
        intent: MapIntent.ClearMap,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        // The clears run in this fixed order on the calling thread. None of the received
        // callbacks, the scope or the dispatchers are used.
        mapControlsDataPublisher.clear()
        carsLoadAreaPublisher.clear()
        carsPublisher.clear()
        carsMapCameraPublisher.clear()
    }
}
