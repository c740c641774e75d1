package ru.belnolor.car.domain.interactor.rent_stop_map

import kotlinx.coroutines.flow.Flow
import ru.belnolor.car.domain.entity.RentStopMapFinishedData

/** The end of the stop place choice on the map. */
interface RentStopMapFinishedObserver {
    fun observe(): Flow<RentStopMapFinishedData>
}
