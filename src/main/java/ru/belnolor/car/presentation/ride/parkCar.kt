package ru.belnolor.car.presentation.ride

import ru.belnolor.rent.domain.entity.RentMutateOrder
import ru.belnolor.util.data.LatLon

/**
 * Passes the order and the given coordinates straight to the repository.
 */
internal suspend fun CarRideViewModel.parkCar(order: RentMutateOrder, latLon: LatLon) {
    carRideParamsRepo.park(order, latLon)
}
