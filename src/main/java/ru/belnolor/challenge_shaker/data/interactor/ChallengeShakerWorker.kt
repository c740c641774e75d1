/*
 * Relays availability and refresh signals from publishers to observers through in-memory flows.
 * setAvailable updates a state flow, which hands the latest value to new collectors, and also
 * emits a one-off event that only current collectors receive. reset emits a bare refresh signal.
 * Each flow is created lazily on first use.
 */
package ru.belnolor.challenge_shaker.data.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import ru.belnolor.challenge_shaker.domain.interactor.ChallengeShakerObserver
import ru.belnolor.challenge_shaker.domain.interactor.ChallengeShakerPublisher

class ChallengeShakerWorker : ChallengeShakerObserver, ChallengeShakerPublisher {

    private val availabilityState by lazy { createAvailabilityState() }
    private val sharedEvents by lazy { createSharedEvents() }
    private val refreshEvents by lazy { createRefreshEvents() }

    private fun createAvailabilityState(): MutableStateFlow<Boolean> {
        return MutableStateFlow(false)
    }

    private fun createRefreshEvents(): MutableSharedFlow<Unit> {
        // There is no replay, so events emitted while nobody collects are lost; the unbounded
        // buffer keeps tryEmit from failing when collectors are slow.
        return MutableSharedFlow(extraBufferCapacity = Int.MAX_VALUE)
    }

    private fun createSharedEvents(): MutableSharedFlow<Boolean> {
        return MutableSharedFlow(extraBufferCapacity = Int.MAX_VALUE)
    }

    override fun setAvailable(available: Boolean) {
        // StateFlow skips equal values, so setting the same availability twice notifies navigation
        // observers once, while sharedEvents emits on every call.
        availabilityState.value = available
        sharedEvents.tryEmit(available)
    }

    override fun reset() {
        refreshEvents.tryEmit(Unit)
    }

    override fun observeNavigation(): Flow<Boolean> {
        return availabilityState
    }

    override fun observeErrors(): Flow<Unit> {
        // Emits once per reset() call.
        return refreshEvents
    }

    override fun observeStatus(): Flow<Boolean> {
        return sharedEvents
    }
}
