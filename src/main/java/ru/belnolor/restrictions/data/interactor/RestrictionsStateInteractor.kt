/*
 * Shared channel for restriction state: publishers push states into one lazily created flow and
 * observers collect from it, so both roles must be given the same instance.
 */
package ru.belnolor.restrictions.data.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

import ru.belnolor.restrictions.domain.entity.RestrictionsState
import ru.belnolor.restrictions.domain.interactor.RestrictionsStateObserver
import ru.belnolor.restrictions.domain.interactor.RestrictionsStatePublisher

internal class RestrictionsStateInteractor : RestrictionsStatePublisher, RestrictionsStateObserver {

    /**
     * There is no replay and the extra buffer is unbounded, so emitting never suspends, but a
     * state published while no one is collecting is lost and late collectors get only later
     * states.
     */
    private val stateFlow: MutableSharedFlow<RestrictionsState> by lazy {
        MutableSharedFlow(
            extraBufferCapacity = Int.MAX_VALUE,
        )
    }

    override fun observe(): Flow<RestrictionsState> = stateFlow.asSharedFlow()

    override fun publish(state: RestrictionsState) {
        stateFlow.tryEmit(state)
    }
}
