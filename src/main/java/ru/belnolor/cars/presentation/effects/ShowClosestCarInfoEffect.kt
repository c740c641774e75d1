/*
 * Turns a request for the closest car into a car-selection intent. It reads the cached user
 * location, passes its coordinates to MapMediator.filterCars and takes the id of the first car in
 * the result. The only output is a MapIntent.SelectCar sent through intentsOut, and nothing is
 * sent when no location or no car is available.
 */
package ru.belnolor.cars.presentation.effects

import ru.belnolor.cars.presentation.CarsControlsViewPayload
import kotlinx.coroutines.CoroutineScope
import ru.belnolor.cars.data.interactor.MapMediator
import ru.belnolor.cars.domain.entity.CarId
import ru.belnolor.cars.domain.entity.CarInfoId
import ru.belnolor.cars.presentation.CarsViewCommand
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.deli_location_provider.UserLocationInteractor
import ru.belnolor.util.domain.DispatchersProvider

class ShowClosestCarInfoEffect(
    private val mapMediator: MapMediator,
    private val userLocationInteractor: UserLocationInteractor,
) : MapEffect<MapIntent.ShowClosestCarInfo> {

    override fun apply(
        intent: MapIntent.ShowClosestCarInfo,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        // The elvis returns without emitting anything in three cases: there is no cached location,
        // the location has no latLon, or filterCars gives no first car. Which car counts as first
        // depends on the order filterCars returns.
        val closestCarId = userLocationInteractor.cachedLocation
            ?.latLon
            ?.let { userCoordinates ->
                mapMediator.filterCars(userCoordinates).values
                    ?.firstOrNull()
                    ?.id?.value
            }
            ?: return
        // The raw id value is wrapped again as CarId inside CarInfoId.Id, so selecting the car
        // goes through the same intent path as any other selection.
        intentsOut(listOf(MapIntent.SelectCar(CarInfoId.Id(CarId(closestCarId)))))
    }
}
