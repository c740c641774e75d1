/*
 * Passes prolong results between parts of the app through memory. publish pushes a result into a
 * shared flow and observe returns that same flow, so both roles must use one instance. The flow
 * has no replay, so results published while nobody collects are lost.
 */
package ru.belnolor.confirmation_prolong.data.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

import ru.belnolor.confirmation_prolong.domain.entity.ProlongResult
import ru.belnolor.confirmation_prolong.domain.interactor.ProlongResultObserver
import ru.belnolor.confirmation_prolong.domain.interactor.ProlongResultPublisher

class ProlongResultInteractor : ProlongResultPublisher, ProlongResultObserver {

    private val flow by lazy {
        // The effectively unbounded extra buffer keeps the non-suspending tryEmit from failing
        // when collectors are slow.
        MutableSharedFlow<ProlongResult>(extraBufferCapacity = Int.MAX_VALUE)
    }

    override fun observe(): Flow<ProlongResult> = flow

    override fun publish(result: ProlongResult) {
        flow.tryEmit(result)
    }
}
