/*
 * Forwards the order to the car actions repository's finish call.
 */
package ru.belnolor.car.presentation.ride

import ru.belnolor.rent.domain.entity.RentMutateOrder

internal suspend fun CarRideViewModel.resumeRide(order: RentMutateOrder) {
    carActionsRepo.finish(order)
}
