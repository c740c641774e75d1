/*
 * Broadcasts payload-free events through a shared flow that is created on first use, so that
 * callers of publish never suspend.
 */
package ru.belnolor.car.data.interactor.pause

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

import ru.belnolor.car.domain.interactor.rent_pause_map.RentPauseMapFinishedObserver
import ru.belnolor.car.domain.interactor.rent_pause_map.RentPauseMapFinishedPublisher

internal class RentPauseMapFinishedStateHolder :
    RentPauseMapFinishedObserver,
    RentPauseMapFinishedPublisher {

    private val flow by lazy { MutableSharedFlow<Unit>(extraBufferCapacity = Int.MAX_VALUE) }

    override fun observe(): Flow<Unit> = flow

    override fun publish() {
        // The unbounded extra buffer lets tryEmit succeed while collectors lag, but with no
        // replay, events published while nobody collects are lost.
        flow.tryEmit(Unit)
    }
}
