package ru.belnolor.car.domain.interactor.rent_pause_map

import kotlinx.coroutines.flow.Flow

/** The end of the pause place choice on the map. */
interface RentPauseMapFinishedObserver {
    fun observe(): Flow<Unit>
}
