/*
 * Event bus for rate actions: publish pushes each action into the shared flow without suspending,
 * and observe returns that same flow, so each active collector gets every later action.
 */
package ru.belnolor.feedback_rate.data.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.belnolor.feedback_rate.domain.entity.FeedbackRateAction
import ru.belnolor.feedback_rate.domain.interactor.FeedbackRateActionsObserver
import ru.belnolor.feedback_rate.domain.interactor.FeedbackRateActionsPublisher

class FeedbackRateRateRateActionsInteractorImpl(
    private val actionsFlow: MutableSharedFlow<FeedbackRateAction>

) : FeedbackRateActionsObserver, FeedbackRateActionsPublisher {

    override fun observe(): Flow<FeedbackRateAction> = actionsFlow

    override fun publish(action: FeedbackRateAction) {
        // The Boolean result of tryEmit is ignored; when no collector is active, the action is not
        // kept.
        actionsFlow.tryEmit(action)
    }

}
