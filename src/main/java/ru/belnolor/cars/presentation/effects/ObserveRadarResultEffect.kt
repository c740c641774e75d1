/*
 * Turns radar results into map actions: a found car becomes a SelectCar intent, and a booking
 * triggers a rent publish while the rent flag of the controls payload's ready state is held false.
 * apply starts one collection of radarResultObserver.results() in the given scope. Each write
 * reads the controls payload fresh through controlsPayloadIn and writes a modified copy through
 * controlsPayloadOut. An error that reaches the catch stage ends the collection and leaves rent
 * marked ready.
 */
package ru.belnolor.cars.presentation.effects

import ru.belnolor.cars.presentation.CarsViewCommand
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.belnolor.cars.domain.entity.CarId
import ru.belnolor.cars.domain.entity.CarInfoId
import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.radar.domain.entity.RadarResult
import ru.belnolor.radar.domain.interactor.RadarResultObserver
import ru.belnolor.rent.domain.interactor.RentPublisher
import ru.belnolor.util.domain.DispatchersProvider

class ObserveRadarResultEffect(
    private val radarResultObserver: RadarResultObserver,
    private val rentPublisher: RentPublisher,
) : MapEffect<MapIntent.ObserveRadarResult> {

    override fun apply(
        intent: MapIntent.ObserveRadarResult,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        radarResultObserver.results()
            .onEach { result ->
                when (result) {
                    is RadarResult.Founded -> {
                        // The raw carId from the result is wrapped first as CarId, then as
                        // CarInfoId.Id. The selection itself is delegated to the SelectCar intent
                        // instead of changing payloads here.
                        val intents = listOf(
                            MapIntent.SelectCar(
                                carInfoId = CarInfoId.Id(CarId(result.carId)),
                            )
                        )
                        intentsOut(intents)
                    }
                    is RadarResult.Booked -> {
                        // Rent is marked not ready before publishing, so the controls payload
                        // shows rent data as pending while rentPublisher.publish() runs.
                        val payload = controlsPayloadIn()
                        controlsPayloadOut(
                            payload.copy(
                                dataReadyState = payload.dataReadyState.copy(
                                    rent = false,
                                )
                            )
                        )
                        // Failures from publish are swallowed, so the finally block restores the
                        // flag and the collection keeps handling later results.
                        try {
                            rentPublisher.publish()
                        } catch (ex: Throwable) {
                            // Nothing to do
                        } finally {
                            // The payload is read again rather than reusing the earlier copy. Any
                            // changes written to it meanwhile are kept, and only rent is set back
                            // to true.
                            val finalPayload = controlsPayloadIn()
                            controlsPayloadOut(
                                finalPayload.copy(
                                    dataReadyState = finalPayload.dataReadyState.copy(
                                        rent = true
                                    )
                                )
                            )
                        }
                    }

                    else -> Unit
                }
            }.catch {
                // This is reached on an error from the results flow or from the handler outside
                // the try. Rent is set to true so it does not stay false, and no further results
                // are collected after this.
                val payload = controlsPayloadIn()
                controlsPayloadOut(
                    payload.copy(
                        dataReadyState = payload.dataReadyState.copy(
                            rent = true,
                        )
                    )
                )
            }.launchIn(coroutineScope)
    }

}
