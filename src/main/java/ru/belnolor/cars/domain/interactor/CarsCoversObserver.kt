package ru.belnolor.cars.domain.interactor

import kotlinx.coroutines.flow.Flow

/** Ticks each time a batch of car images has been loaded. */
interface CarsCoversObserver {
    fun observeCovers(): Flow<Unit>
}
