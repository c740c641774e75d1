/*
 * Turns a successful rental rating into a request to rate the app, and reports the user's answer.
 * setRentId should come first: the collector started in onInit compares each SuccessSent with the
 * stored rent id, and rateApp and skipRateApp do nothing while it is null. Both paths read the
 * rent id from payloadFlow.
 */
package ru.belnolor.feedback_rate.presentation.widget

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createStateFlow
import ru.belnolor.feedback_rate.data.interactor.FeedbackRateWidgetInteractor
import ru.belnolor.feedback_rate.domain.entity.FeedbackRateAction
import ru.belnolor.feedback_rate.domain.interactor.FeedbackRateActionsObserver
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.ignoreFlowErrors
import ru.belnolor.util.coroutine.runCoroutine
import ru.belnolor.util.domain.DispatchersProvider

class FeedbackRateWidgetViewModel(
    private val coroutineRunner: CoroutineRunner,
    private val dispatchersProvider: DispatchersProvider,
    private val feedbackRateActionsObserver: FeedbackRateActionsObserver,
    private val feedbackRateWidgetInteractor: FeedbackRateWidgetInteractor
) : BaseViewModel(coroutineRunner) {

    val commands = createSingleLiveEvent<FeedbackRateWidgetViewCommand>()

    /**
     * Holds the rent this widget shows; it stays null until setRentId.
     */
    private val payloadFlow = createStateFlow(FeedbackRateWidgetViewPayload(null))

    /**
     * Assigned when the collector starts and never cleared here.
     */
    private var actionsJob: Job? = null

    override fun onInit() {
        super.onInit()
        observeFeedbackRateAction()
    }

    private fun observeFeedbackRateAction() {
        // The widget calls onInit on every attach (a list re-attaches it when it redraws the
        // receipt), while the view model lives on: one collector, or one mark asks twice.
        if (actionsJob != null) return
        actionsJob = feedbackRateActionsObserver.observe()
            .onEach {
                // Canceled, other rents and sends without app feedback are ignored; e.g.
                // SuccessSent("42", true) with stored rentId "42" shows the prompt, while a null
                // rentId matches nothing.
                if (it is FeedbackRateAction.SuccessSent &&
                    it.rentId == payloadFlow.value.rentId &&
                    it.isAppFeedbackRequired
                ) {
                    commands.value = FeedbackRateWidgetViewCommand.ShowRateApp
                }
            }
            .ignoreFlowErrors()
            .launchIn(viewModelScope)
    }

    fun rateApp() {
        sendAppRated(true)
    }

    fun skipRateApp() {
        sendAppRated(false)
    }

    /**
     * copy keeps any other payload fields, and later events are compared against the newest rent.
     */
    fun setRentId(rentId: String) {
        payloadFlow.value = payloadFlow.value.copy(rentId = rentId)
    }

    private fun sendAppRated(isRated: Boolean) {
        // Without a rent id the answer is dropped, so rateApp() before setRentId sends nothing.
        val rentId = payloadFlow.value.rentId ?: return
        viewModelScope.runCoroutine {
            // The interactor call runs on the default dispatcher, not on the calling thread.
            withContext(dispatchersProvider.defaultDispatcher) {
                feedbackRateWidgetInteractor.sendAppRated(rentId, isRated)
            }
        }
    }
}
