/*
 * Relays location action events to collectors as a hot stream. Events are not replayed, so a
 * collector sees only the events published after it subscribes.
 */
package ru.belnolor.cars.data.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.belnolor.common.domain.entity.LocationActionState
import ru.belnolor.cars.domain.interactor.CarsMapLocationClickObserver
import ru.belnolor.cars.domain.interactor.CarsMapLocationClickPublisher

internal class CarsMapLocationClickInteractor : CarsMapLocationClickObserver,
    CarsMapLocationClickPublisher {
    /**
     * The unlimited extra buffer lets tryEmit succeed even when collectors are slow, so publish
     * does not drop events for that reason.
     */
    private val flow by lazy { MutableSharedFlow<LocationActionState>(extraBufferCapacity = Int.MAX_VALUE) }

    override fun observe(): Flow<LocationActionState> = flow

    override fun publish(state: LocationActionState) {
        flow.tryEmit(state)
    }
}
