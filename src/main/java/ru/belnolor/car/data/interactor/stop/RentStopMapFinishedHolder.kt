/*
 * Broadcasts rent stop map result data to observers through a lazily created shared flow, so
 * publish never suspends.
 */
package ru.belnolor.car.data.interactor.stop

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

import ru.belnolor.car.domain.entity.RentStopMapFinishedData
import ru.belnolor.car.domain.interactor.rent_stop_map.RentStopMapFinishedObserver
import ru.belnolor.car.domain.interactor.rent_stop_map.RentStopMapFinishedPublisher

internal class RentStopMapFinishedHolder :
    RentStopMapFinishedObserver,
    RentStopMapFinishedPublisher {

    /**
     * With unlimited extra buffer, tryEmit succeeds even when collectors lag; with zero replay,
     * data published before anyone collects is never delivered.
     */
    private val lazyFlow by lazy {
        MutableSharedFlow<RentStopMapFinishedData>(
            extraBufferCapacity = Int.MAX_VALUE
        )
    }

    override fun observe(): Flow<RentStopMapFinishedData> = lazyFlow

    override fun publish(data: RentStopMapFinishedData) {
        lazyFlow.tryEmit(data)
    }
}
