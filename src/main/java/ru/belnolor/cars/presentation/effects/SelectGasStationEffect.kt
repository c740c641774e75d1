/*
 * Handles a gas-station selection intent by starting a ride to that station in a coroutine, while
 * the controls payload marks gas-station data as not ready. apply forwards to selectGasStation,
 * which clears the gasStation flag of dataReadyState and calls the interactor with the station id.
 * On error it emits a ShowError command whose action re-runs the same selection.
 * showSelectingState is passed as the onFinally handler and sets the flag back to true. The
 * payload is never cached: each change reads the current payload through controlsPayloadIn and
 * writes a copy through controlsPayloadOut.
 */
package ru.belnolor.cars.presentation.effects

import kotlinx.coroutines.CoroutineScope
import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import ru.belnolor.cars.presentation.CarsViewCommand
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.components.data.withActionId
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.gas_stations.domain.interactor.StartRideToGasStationInteractor
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.domain.DispatchersProvider

class SelectGasStationEffect(
    private val startRideToGasStationInteractor: StartRideToGasStationInteractor,
    private val errorUiMapper: ErrorUiMapper,
) : MapEffect<MapIntent.SelectGasStation> {

    override fun apply(
        intent: MapIntent.SelectGasStation,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        selectGasStation(
            coroutineScope,
            controlsPayloadIn,
            controlsPayloadOut,
            intent,
            commandsOut,
        )
    }

    /**
     * Kept apart from apply so the error action can call it again with the same captured
     * arguments, which launches a fresh attempt in the same scope.
     */
    private fun selectGasStation(
        coroutineScope: CoroutineScope,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        intent: MapIntent.SelectGasStation,
        commandsOut: (List<CarsViewCommand>) -> Unit
    ) {
        // The payload is read inside the block, just before copying, so other fields changed
        // meanwhile are kept; only dataReadyState.gasStation is overwritten, and it stays false
        // while the ride request runs.
        coroutineScope.launchWithDefaults(
            block = {
                val controlsPayload = controlsPayloadIn()
                controlsPayloadOut(
                    controlsPayload.copy(
                        dataReadyState = controlsPayload.dataReadyState.copy(
                            gasStation = false
                        )
                    )
                )
                startRideToGasStationInteractor.startRideToGasStation(
                    stationId = intent.gasStationId.value
                )
            },
            onError = { error ->
                commandsOut(
                    listOf(
                        CarsViewCommand.ShowError(
                            uiError = errorUiMapper.mapError(
                                error = error,
                            ),
                            onActionClick = { actionId ->
                                withActionId(actionId) {
                                    // The retry reuses the original intent, so a repeated attempt
                                    // targets the same station id and flips the flag back to false
                                    // before calling the interactor.
                                    selectGasStation(
                                        coroutineScope,
                                        controlsPayloadIn,
                                        controlsPayloadOut,
                                        intent,
                                        commandsOut,
                                    )
                                }
                            }
                        )
                    )
                )
            },
            onFinally = {
                showSelectingState(
                    controlsPayloadIn,
                    controlsPayloadOut,
                )
            }
        )
    }

    private fun showSelectingState(
        controlsPayloadIn: () -> CarsControlsViewPayload,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
    ) {
        // The payload is fetched again here because it may have changed during the ride request,
        // and copying an older one would drop those changes.
        val controlsPayload = controlsPayloadIn()
        controlsPayloadOut(
            controlsPayload.copy(
                dataReadyState = controlsPayload.dataReadyState.copy(
                    gasStation = true
                )
            )
        )
    }
}
