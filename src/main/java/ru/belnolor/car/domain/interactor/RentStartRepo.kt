package ru.belnolor.car.domain.interactor

import ru.belnolor.rent.domain.entity.RentMutateOrder

interface RentStartRepo {
    /** Starts the ride of the booked car, then reloads the rent. */
    suspend fun startRent(order: RentMutateOrder)
}
