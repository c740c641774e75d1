package ru.belnolor.cars.domain.interactor

import kotlinx.coroutines.flow.Flow

/** Whether a screen lies over the map. */
interface CarsMapOverlayObserver {
    fun observe(): Flow<Boolean>
    fun get(): Boolean
}
