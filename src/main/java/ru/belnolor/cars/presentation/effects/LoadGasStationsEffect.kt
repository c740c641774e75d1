/*
 * Loads the gas station list in a coroutine launched in the given scope, passes it to the marker
 * worker, and then writes it into the objects payload's gasStations field. Failures in that body
 * are handled by the Retry error strategy, given a 30-second delay.
 */
package ru.belnolor.cars.presentation.effects

import ru.belnolor.cars.presentation.CarsViewCommand
import kotlinx.coroutines.CoroutineScope
import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import ru.belnolor.cars.presentation.data.MapCommand
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.cars.presentation.worker.GasStationsMarkersWorker
import ru.belnolor.gas_stations.domain.interactor.GasStationsInteractor
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithErrorStrategy
import ru.belnolor.util.domain.DispatchersProvider

internal class LoadGasStationsEffect(
    private val worker: GasStationsMarkersWorker,
    private val interactor: GasStationsInteractor,
) : MapEffect<MapIntent.LoadGasStations> {

    /**
     * Returns as soon as the coroutine is launched; the fetch, the worker call and the payload
     * write all happen later, inside it.
     */
    override fun apply(
        intent: MapIntent.LoadGasStations,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        // objectsPayloadIn() is read only after getStations and buildData finish, so the copy
        // starts from the payload as it is then and replaces just gasStations.
        coroutineScope.launchWithErrorStrategy(
            body = {
                val stations = interactor.getStations()
                worker.buildData(stations)
                objectsPayloadOut(objectsPayloadIn().copy(gasStations = stations))
            },
            strategy = CoroutineRunner.ErrorStrategy.Retry(RETRY_DELAY_MILLIS),
        )
    }

    private companion object {

        /**
         * 1000L * 30 = 30000 ms, which is 30 seconds.
         */
        const val RETRY_DELAY_MILLIS = 1000L * 30
    }
}
