package ru.belnolor.car.presentation.ride

import ru.belnolor.rent.domain.entity.RentMutateOrder
import ru.belnolor.util.data.LatLon

/**
 * Passes the order and the given coordinates straight to the car actions repository.
 */
internal suspend fun CarRideViewModel.parkCar(order: RentMutateOrder, latLon: LatLon) {
    carActionsRepo.park(order, latLon)
}
