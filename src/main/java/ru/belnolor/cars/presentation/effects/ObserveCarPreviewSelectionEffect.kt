/*
 * Moves the map camera to a focused car and back again while free-cars mode is on (`On` or
 * `AwaitingOn`). Two flows run in the given scope, and each job is stored in `jobsHolder` under
 * its own key. One reacts to focused/preview car id changes and the other to map view state
 * changes. Both call `updateCarPreview`, which reads fresh state from the observers instead of
 * using the emitted values. The camera state saved through `carPreviewCameraPublisher` acts as a
 * marker: it is written before the camera leaves its position and cleared after it is restored.
 */
package ru.belnolor.cars.presentation.effects

import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import kotlin.Lazy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.belnolor.cars.R
import ru.belnolor.cars.data.interactor.MapMediator
import ru.belnolor.cars.domain.entity.CarsMapRouteType
import ru.belnolor.cars.domain.entity.FreeCarsMode
import ru.belnolor.cars.domain.entity.RouteId
import ru.belnolor.cars.domain.interactor.CarFocusObserver
import ru.belnolor.cars.domain.interactor.CarPreviewSelectionMapCameraObserver
import ru.belnolor.cars.domain.interactor.CarPreviewSelectionMapCameraPublisher
import ru.belnolor.cars.domain.interactor.CarRouteTypeObserver
import ru.belnolor.cars.domain.interactor.CarsMapCameraObserver
import ru.belnolor.cars.domain.interactor.CarsMapViewStateObserver
import ru.belnolor.cars.domain.interactor.FreeCarsModeObserver
import ru.belnolor.cars.presentation.CarsViewCommand
import ru.belnolor.cars.presentation.data.JobsHolder
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.data.putJob
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.deli_dgis.extensions.toDGisCoordinates
import ru.belnolor.rent.domain.entity.RentState
import ru.belnolor.rent.domain.entity.inner.RentRideStatus
import ru.belnolor.rent.domain.interactor.RentObserver
import ru.belnolor.util.coroutine.ignoreFlowErrors
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.util.domain.ResourceManager
import ru.belnolor.util.extensions.isInArray
import ru.belnolor.util.extensions.orZeroInt

internal class ObserveCarPreviewSelectionEffect(
    private val carPreviewCameraObserver: CarPreviewSelectionMapCameraObserver,
    private val carPreviewCameraPublisher: CarPreviewSelectionMapCameraPublisher,
    private val carsMapCameraObserver: CarsMapCameraObserver,
    private val carFocusObserver: CarFocusObserver,
    private val mapMediator: MapMediator,
    private val rentObserver: RentObserver,
    private val carRouteTypeObserver: CarRouteTypeObserver,
    private val freeCarsModeObserver: FreeCarsModeObserver,
    private val carsMapViewStateObserver: CarsMapViewStateObserver,
    private val resourceManager: ResourceManager,
    private val jobsHolder: JobsHolder,
) : MapEffect<MapIntent.StartObserveCarPreviewSelection> {

    override fun apply(
        intent: MapIntent.StartObserveCarPreviewSelection,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        // Only read by the third branch's last check, so the dimension is resolved the first time
        // the earlier conditions in that branch all hold.
        val lastPadding = lazy { resourceManager.getDimensionPixelSize(R.dimen.cars_map_bottom_padding) }
        // Stays 0 until the view state flow emits, so restoring waits for a real padding value
        // unless the dimension itself is 0.
        var lastBottomPadding = 0
        // Once both flows have emitted, any change to either id re-runs the update. The ids
        // themselves are ignored because `updateCarPreview` reads them again.
        combine(
            flow = carFocusObserver.focusedCarIdFlow(),
            flow2 = carFocusObserver.previewCarIdFlow(),
            transform = { _, _ ->
                updateCarPreview(commandsOut, lastPadding, lastBottomPadding)
            })
            .ignoreFlowErrors()
            .launchIn(coroutineScope)
            .putJob("observe_car_preview_selection", jobsHolder)

        carsMapViewStateObserver.viewStateFlow()
            .onEach {
                // A null view state or a null padding counts as 0.
                lastBottomPadding = it?.bottomPadding.orZeroInt()

                updateCarPreview(commandsOut, lastPadding, lastBottomPadding)
            }
            .ignoreFlowErrors()
            .launchIn(coroutineScope)
            .putJob("observe_map_view_state", jobsHolder)
    }

    /**
     * Runs at most one branch, checked in order. The first two save the camera only when nothing
     * is saved yet, so repeated emissions cannot overwrite the position to return to.
     */
    private fun updateCarPreview(
        commandsOut: (List<CarsViewCommand>) -> Unit,
        lastPadding: Lazy<Int>,
        lastBottomPadding: Int
    ) {
        val previewCarId = carFocusObserver.getPreviewCarId()
        val focusedCarId = carFocusObserver.focusedCarId()
        val car = focusedCarId?.let { mapMediator.getCar(it) }
        val currentCarCoordinates = car?.location?.latLon
        // Uses plain `let`, so a missing rent gives a null state, which is not `RentState.Ride`,
        // so the result is false.
        val isRideActive = rentObserver.rent?.state.let {
            it is RentState.Ride && it.rideStatus != RentRideStatus.IN_WAITING
        }
        val focusedRouteTypeCarId = focusedCarId
        // Null when there is no USER_TO_CAR route or when its entry is not `UserToCar`.
        val routeEndCarId = carRouteTypeObserver.getRouteTypes()[RouteId.USER_TO_CAR]
            ?.let { (it as? CarsMapRouteType.UserToCar)?.carId }
        val isFreeCarsEnabled = freeCarsModeObserver.get().isInArray(
            FreeCarsMode.On,
            FreeCarsMode.AwaitingOn
        )
        val cachedCameraPosition = carPreviewCameraObserver.get()

        // For example, if car 7 is focused, the route leads to car 3, a ride is past IN_WAITING,
        // free mode is On and nothing is saved, the camera is saved and the map moves to car 7 at
        // zoom 15. With no focused car, the coordinates are null and this branch is skipped.
        if (currentCarCoordinates != null
            && focusedRouteTypeCarId != routeEndCarId
            && isRideActive
            && isFreeCarsEnabled
            && cachedCameraPosition == null
        ) {
            // Saved before MoveMap is sent, so the stored position is the one from before the
            // jump.
            carPreviewCameraPublisher.publish(carsMapCameraObserver.get())

            commandsOut.invoke(
                listOf(
                    CarsViewCommand.MoveMap(
                        listOf(currentCarCoordinates.toDGisCoordinates()),
                        0,
                        true,
                        15f
                    )
                )
            )
        } else if (focusedRouteTypeCarId != routeEndCarId
            && routeEndCarId != null
            && !isRideActive
            && isFreeCarsEnabled
            && cachedCameraPosition == null
        ) {
            // Same save without an active ride, but the camera is not moved. This branch requires
            // an existing user-to-car route.
            carPreviewCameraPublisher.publish(carsMapCameraObserver.get())
        } else if (previewCarId == null
            && isFreeCarsEnabled
            && cachedCameraPosition != null
            && lastBottomPadding == lastPadding.value
        ) {
            // Restores position, zoom and rotation once the preview is cleared and the bottom
            // padding is back at `cars_map_bottom_padding`.
            commandsOut.invoke(
                listOf(
                    CarsViewCommand.MoveMap(
                        listOf(cachedCameraPosition.position.toDGisCoordinates()),
                        0,
                        true,
                        cachedCameraPosition.zoom,
                        cachedCameraPosition.rotation
                    )
                )
            )

            // Clearing the saved state lets a later focus save and jump again, and stops this
            // branch from repeating.
            carPreviewCameraPublisher.publish(null)
        }
    }
}
