package ru.belnolor.cars.domain.interactor

import kotlinx.coroutines.flow.Flow

/** Taps on the map's location button. */
interface CarsMapLocationClickObserver {
    fun observe(): Flow<Unit>
}
