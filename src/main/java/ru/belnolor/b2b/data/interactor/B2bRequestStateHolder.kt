/*
 * Passes activation flags from publishers to observers through one shared flow, which both
 * interfaces expose.
 */
package ru.belnolor.b2b.data.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.belnolor.b2b.domain.interactor.B2bRequestStateObserver
import ru.belnolor.b2b.domain.interactor.B2bRequestStatePublisher

class B2bRequestStateHolder :
    B2bRequestStatePublisher,
    B2bRequestStateObserver {

    /**
     * The unbounded extra buffer keeps tryEmit from failing for lack of space, and with no replay
     * only active collectors get a value.
     */
    private val stateFlow = MutableSharedFlow<Boolean>(extraBufferCapacity = Int.MAX_VALUE)

    override fun observeState(): Flow<Boolean> = stateFlow

    override fun publishState(isActivated: Boolean) {
        stateFlow.tryEmit(isActivated)
    }
}
