package ru.belnolor.cars.domain.interactor

import kotlinx.coroutines.flow.Flow

/** Asks for the car highlights to be loaded again. */
interface CarsHighlightUpdateTriggerObserver {
    fun observe(): Flow<Unit>
}
