/*
 * Passes action ids from publishers to observers through one shared hot flow. There is no replay,
 * so an id emitted while nobody is collecting is lost.
 */
package ru.belnolor.insurance.data.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.belnolor.insurance.domain.interactor.InsuranceSelectActionObserver

internal class InsuranceSelectActionInteractor : InsuranceSelectActionObserver,
    InsuranceSelectActionPublisher {

    /**
     * The unbounded extra buffer means `tryEmit` does not fail when collectors are slow.
     */
    private val actionFlow = MutableSharedFlow<String>(extraBufferCapacity = Int.MAX_VALUE)

    override fun observeActions(): Flow<String> = actionFlow

    override fun emitAction(actionId: String) {
        actionFlow.tryEmit(actionId)
    }
}
