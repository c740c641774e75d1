/*
 * Lets one side publish feedback triggers while others observe them through one hot shared flow,
 * which is created lazily on first use.
 */
package ru.belnolor.rent_feedback.data.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.belnolor.rent_feedback.domain.entity.RentFeedbackTrigger
import ru.belnolor.rent_feedback.domain.interactor.RentFeedbackTriggerObserver
import ru.belnolor.rent_feedback.domain.interactor.RentFeedbackTriggerPublisher

internal class RentFeedbackTriggerImpl : RentFeedbackTriggerObserver, RentFeedbackTriggerPublisher {
    private val sharedFlow by lazy(::createSharedFlow)

    override fun observe(): Flow<RentFeedbackTrigger> = sharedFlow

    override fun publish(data: RentFeedbackTrigger) {
        // With an unbounded extra buffer, tryEmit never fails for lack of space. Because replay is
        // zero, a trigger emitted while nobody collects is dropped.
        sharedFlow.tryEmit(data)
    }

    private fun createSharedFlow(): MutableSharedFlow<RentFeedbackTrigger> = MutableSharedFlow(extraBufferCapacity = Int.MAX_VALUE)
}
