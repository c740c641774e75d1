/*
 * Passes action ids from publishers to observers through one shared flow. Without replay, only
 * collectors active at the moment of emitting receive an id.
 */
package ru.belnolor.restrictions.data.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.belnolor.restrictions.domain.interactor.RestrictionsActionObserver
import ru.belnolor.restrictions.domain.interactor.RestrictionsActionPublisher

class RestrictionsActionInteractor : RestrictionsActionPublisher, RestrictionsActionObserver {

    /**
     * With an unlimited extra buffer, tryEmit never suspends or fails for lack of space.
     */
    private val actions = MutableSharedFlow<String>(extraBufferCapacity = Int.MAX_VALUE)

    override fun publishAction(actionId: String) {
        actions.tryEmit(actionId)
    }

    override fun observe(): Flow<String> = actions
}
