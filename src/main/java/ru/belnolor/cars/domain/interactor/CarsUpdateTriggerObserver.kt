package ru.belnolor.cars.domain.interactor

import kotlinx.coroutines.flow.Flow

/** Ticks when the cars are due to be loaded again. */
interface CarsUpdateTriggerObserver {
    fun observe(): Flow<Unit>
}
