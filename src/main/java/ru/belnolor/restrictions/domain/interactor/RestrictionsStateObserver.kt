/*
 * Gives a stream of restriction check states, each pairing a flow with its status.
 */
package ru.belnolor.restrictions.domain.interactor

import kotlinx.coroutines.flow.Flow
import ru.belnolor.restrictions.domain.entity.RestrictionsState

/**
 * Статусы проверок ограничений
 */
interface RestrictionsStateObserver {
    /**
     * Returns a cold or hot stream of states as the implementation provides it.
     */
    fun observe(): Flow<RestrictionsState>
}
