/*
 * Handles a region selection intent in a coroutine: it marks region data as not ready, navigates
 * to the cars screen, changes the region, optionally moves the map to the current region and then
 * requests a regions reload. apply forwards to changeRegion, whose error handler treats
 * SameRegionException as an already-selected region and only zooms. Any other error becomes a
 * ShowError command whose action retries changeRegion with the same arguments. showRegionLoading,
 * passed as onFinally, sets the region flag back to true, and zoomToCurrentRegion builds the
 * MoveMap command from the region that regionsInteractor reports.
 */
package ru.belnolor.cars.presentation.effects

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import ru.belnolor.cars.navigation.CarsPath
import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import ru.belnolor.cars.presentation.CarsViewCommand
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.components.data.withActionId
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.deli_dgis.extensions.toDGisCoordinates
import ru.belnolor.settings.domain.error.SameRegionException
import ru.belnolor.settings.domain.interactor.profile.ChangeRegionPublisher
import ru.belnolor.settings.domain.interactor.regions.RegionsInteractor
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.data.LatLon
import ru.belnolor.util.domain.DispatchersProvider

class SelectRegionEffect(
    private val coordinator: Coordinator<CarsPath>,
    private val changeRegionInteractor: ChangeRegionPublisher,
    private val regionsInteractor: RegionsInteractor,
    private val errorUiMapper: ErrorUiMapper,
) : MapEffect<MapIntent.SelectRegion> {

    override fun apply(
        intent: MapIntent.SelectRegion,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        changeRegion(
            coroutineScope,
            controlsPayloadIn,
            controlsPayloadOut,
            dispatchersProvider,
            intent,
            intentsOut,
            commandsOut,
        )
    }

    /**
     * Kept apart from apply so the retry action can call it again with the same captured scope,
     * accessors, dispatcher provider and intent.
     */
    private fun changeRegion(
        coroutineScope: CoroutineScope,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        dispatchersProvider: DispatchersProvider,
        intent: MapIntent.SelectRegion,
        intentsOut: (List<MapIntent>) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
    ) {
        // The order matters. The region flag is cleared and navigation to CarsPath.Cars happens
        // before the region change, so both take effect even if the change then fails. LoadRegions
        // is emitted only after the change and the optional zoom finish without throwing.
        coroutineScope.launchWithDefaults(
            block = {
                val controlsPayload = controlsPayloadIn()
                controlsPayloadOut(
                    controlsPayload.copy(
                        dataReadyState = controlsPayload.dataReadyState.copy(
                            region = false
                        )
                    )
                )
                coordinator.navigate(CarsPath.Cars)
                withContext(dispatchersProvider.defaultDispatcher) {
                    // Runs on the default dispatcher from dispatchersProvider. An exception thrown
                    // here skips the zoom and LoadRegions steps below.
                    changeRegionInteractor.changeRegion(intent.id.value)
                }
                if (intent.isZoomToCurrentRegionEnabled) {
                    // Called only after changeRegion has returned, so the region is read inside
                    // zoomToCurrentRegion once the change is done.
                    zoomToCurrentRegion(commandsOut)
                }
                intentsOut(
                    listOf(MapIntent.LoadRegions())
                )
            },
            onError = { error ->
                when (error) {
                    is SameRegionException -> {
                        // The region is already selected: only zoom to it, ignoring any failure
                        runCatching {
                            // On SameRegionException no error is shown and no LoadRegions intent
                            // is emitted, but the map still moves to the current region when the
                            // intent asks for it.
                            if (intent.isZoomToCurrentRegionEnabled) {
                                zoomToCurrentRegion(commandsOut)
                            }
                        }
                    }
                    else -> {
                        // Any other error is shown to the user. Its action retries the whole
                        // change, which includes navigating and clearing the flag again.
                        commandsOut(
                            listOf(
                                CarsViewCommand.ShowError(
                                    uiError = errorUiMapper.mapError(
                                        error = error,
                                    ),
                                    onActionClick = { actionId ->
                                        withActionId(actionId) {
                                            changeRegion(
                                                coroutineScope,
                                                controlsPayloadIn,
                                                controlsPayloadOut,
                                                dispatchersProvider,
                                                intent,
                                                intentsOut,
                                                commandsOut,
                                            )
                                        }
                                    }
                                )
                            )
                        )
                    }
                }
            },
            onFinally = {
                showRegionLoading(
                    controlsPayloadIn,
                    controlsPayloadOut,
                )
            }
        )
    }

    private fun showRegionLoading(
        controlsPayloadIn: () -> CarsControlsViewPayload,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
    ) {
        // The payload is read at finish time so that only dataReadyState.region is changed, to
        // true, without dropping other updates made while the change ran.
        val controlsPayload = controlsPayloadIn()
        controlsPayloadOut(
            controlsPayload.copy(
                dataReadyState = controlsPayload.dataReadyState.copy(
                    region = true
                )
            )
        )
    }

    private suspend fun zoomToCurrentRegion(commandsOut: (List<CarsViewCommand>) -> Unit) {
        val currentRegion = regionsInteractor.getCurrentRegion()
        // If getCurrentRegion returns null, the list is empty and a MoveMap with no coordinates is
        // still sent. Otherwise the list holds one point, converted from LatLon with
        // toDGisCoordinates.
        val coordinates = listOfNotNull(currentRegion?.run { LatLon(lat, lon).toDGisCoordinates() })
        // The move is animated and uses a fixed zoom of 12.2 and a bearing of 0.0, whatever the
        // region.
        commandsOut(
            listOf(
                CarsViewCommand.MoveMap(
                    coordinates = coordinates,
                    animate = true,
                    zoom = 12.2f,
                    bearing = 0.0,
                )
            )
        )
    }
}
