package ru.belnolor.car.domain.interactor

import kotlinx.coroutines.flow.Flow

/** A refuel cancelled from the car actions. */
interface CarRefuelObserver {
    fun observeRefuel(): Flow<Unit>
}
