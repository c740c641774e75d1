/*
 * Runs a rental feedback flow. It shows a reasons dialog built from the start params, toggles
 * check problems, and sends comment problems to a helpdesk write screen. It then merges helpdesk
 * data coming back through an observer and sends everything for the rent. All changing screen data
 * lives in one payload: each change replaces it inside a lock and then re-emits the dialog items
 * through commandEvent, so the open dialog follows the payload. Collected data is read from the
 * saved state under "data_combiner" at construction and written back on pause. onInit logs the
 * screen event, starts the observer and opens the dialog.
 */
package ru.belnolor.rent_feedback.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import java.io.File
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.belnolor.analytics.Analytics
import ru.belnolor.camera_helpdesk.domain.interactor.HelpdeskCameraPhotoEraser
import ru.belnolor.common.domain.entity.FeedbackProblem
import ru.belnolor.components.data.handleActionId
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createLiveDataOnActive
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createViewPayload
import ru.belnolor.helpdesk_api.domain.interactor.HelpdeskCollectedDataObserver
import ru.belnolor.picker.domain.interactor.PickerInteractor
import ru.belnolor.rent_feedback.data.interactor.RentFeedbackCollectedDataWorker
import ru.belnolor.rent_feedback.domain.analytics.RentFeedbackEvents
import ru.belnolor.rent_feedback.domain.entity.RentFeedbackSendResult
import ru.belnolor.rent_feedback.domain.interactor.RentFeedbackInteractor
import ru.belnolor.rent_feedback.navigation.NavigationMapper
import ru.belnolor.rent_feedback.navigation.RentFeedbackPath
import ru.belnolor.rent_feedback.navigation.RentFeedbackStartParams
import ru.belnolor.rent_feedback.presentation.mapper.RentFeedbackDialogMapper
import ru.belnolor.rent_feedback.presentation.mapper.RentFeedbackPayloadMapper
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithErrorStrategy
import ru.belnolor.util.domain.DispatchersProvider
import timber.log.Timber

internal class RentFeedbackViewModel(
    private val savedState: SavedStateHandle,
    private val startParams: RentFeedbackStartParams,
    payloadMapper: RentFeedbackPayloadMapper,
    private val dialogMapper: RentFeedbackDialogMapper,
    private val coordinator: Coordinator<RentFeedbackPath>,
    private val navigationMapper: NavigationMapper,
    private val helpdeskCollectedDataObserver: HelpdeskCollectedDataObserver,
    private val pickerInteractor: PickerInteractor,
    private val rentFeedbackInteractor: RentFeedbackInteractor,
    private val errorMapper: ErrorUiMapper,
    private val analytics: Analytics,
    private val events: RentFeedbackEvents,
    private val collectedDataWorker: RentFeedbackCollectedDataWorker,
    private val helpdeskCameraPhotoEraser: HelpdeskCameraPhotoEraser,
    private val commonActionProcessor: CommonActionProcessor,
    private val dispatchersProvider: DispatchersProvider,
    coroutineRunner: CoroutineRunner,
) : BaseViewModel(coroutineRunner) {

    override val savedStateHandle = savedState

    val viewState = createLiveDataOnActive(RentFeedbackViewState(loading = false))

    val commandEvent = createSingleLiveEvent<RentFeedbackViewCommand>()

    /**
     * Collected data is restored from the same saved-state key that onPaused writes. Uploading
     * always starts false, because a send in progress is not persisted.
     */
    private val payload = createViewPayload(
        initialValue = RentFeedbackViewPayload(
            feedbackData = payloadMapper.fromStartParams(startParams),
            collectedData = payloadMapper.normalizeCollected(savedState["data_combiner"]),
            dataUploading = false
        )
    )

    override fun onInit() {
        super.onInit()
        analytics.logEvent(events.feedbackScreenEvent())
        listenHelpdeskCollectedData()
        showReasonsDialog()
    }

    override fun onPaused() {
        super.onPaused()
        // Saves only collectedData. feedbackData is rebuilt from startParams, so the key here must
        // match the one read in the payload initializer.
        savedState["data_combiner"] = payload.value.collectedData
    }

    /**
     * Takes one snapshot of the payload, so feedbackData, collectedData and the uploading flag in
     * the items all come from the same state.
     */
    private fun createReasonItems() = payload.value.let { payloadValue ->
        dialogMapper.createItems(
            feedbackData = payloadValue.feedbackData,
            combinedCollectedData = payloadValue.collectedData,
            dataUploading = payloadValue.dataUploading
        )
    }

    private fun onProblemClicked(id: String) {
        val payloadValue = payload.value
        // An id that matches no problem gives null and the click is ignored.
        val problem = payloadValue.feedbackData.problems.find { problem ->
            problem.id == id
        }
        when (problem) {
            null -> Unit
            is FeedbackProblem.Check -> selectCheckProblem(problem.id)
            is FeedbackProblem.Comment -> {
                // The write screen gets the current collected data. Its result comes back later
                // through listenHelpdeskCollectedData, not from this call.
                coordinator.navigate(
                    navigationMapper.mapToHelpdeskWrite(problem, payloadValue.collectedData)
                )
            }
        }
    }

    private fun listenHelpdeskCollectedData() {
        helpdeskCollectedDataObserver.observe()
            .onEach { collectedData ->
                synchronized(payload) {
                    payload.value = payload.value.copy(
                        collectedData = collectedDataWorker.upsertComment(
                            currentData = payload.value.collectedData,
                            helpdeskCollectedData = collectedData
                        )
                    )
                }
                refreshDialog()
            }
            .catch { Timber.d(it) }
            .launchIn(viewModelScope)
    }

    private fun sendFeedback() {
        // The flag is set and the dialog refreshed before the send, so the items are rebuilt with
        // dataUploading true while the request runs on the default dispatcher.
        viewModelScope.launchWithErrorStrategy(
            body = {
                synchronized(payload) {
                    payload.value = payload.value.copy(dataUploading = true)
                }
                viewState.value = viewState.value?.copy(loading = true)
                refreshDialog()
                val result = withContext(dispatchersProvider.defaultDispatcher) {
                    rentFeedbackInteractor.sendFeedback(
                        rentId = startParams.rentId,
                        collectedData = payload.value.collectedData
                    )
                }
                synchronized(payload) {
                    // On success the flag is cleared, the reasons dialog is closed, and only then
                    // is the success dialog shown.
                    payload.value = payload.value.copy(dataUploading = false)
                }
                viewState.value = viewState.value?.copy(loading = false)
                commandEvent.value = RentFeedbackViewCommand.CloseReasonsDialog
                showSuccessDialog(result)
            },
            onError = { error ->
                synchronized(payload) {
                    // On failure the reasons dialog stays open and is rebuilt with uploading
                    // false. The retry action calls sendFeedback again, which reads whatever
                    // collected data the payload holds at that time.
                    payload.value = payload.value.copy(dataUploading = false)
                }
                viewState.value = viewState.value?.copy(loading = false)
                refreshDialog()
                commandEvent.value = RentFeedbackViewCommand.ShowError(
                    uiError = errorMapper.mapError(error, isRetryable = true),
                    onActionClick = { actionId -> actionId.handleActionId { sendFeedback() } }
                )
            }
        )
    }

    private fun showReasonsDialog() {
        // Whether the dialog can be dismissed comes from showSkipButton in the start data.
        commandEvent.value = RentFeedbackViewCommand.ShowReasonsDialog(
            uiItems = createReasonItems(),
            clickAction = { clickData -> onItemClicked(clickData) },
            cancelable = payload.value.feedbackData.showSkipButton
        )
    }

    private fun showSuccessDialog(result: RentFeedbackSendResult) {
        // Clicks in the success dialog also go through onItemClicked, so its ids follow the same
        // routing as the reasons dialog.
        commandEvent.value = RentFeedbackViewCommand.showSuccessDialog(
            data = dialogMapper.createDialog(result),
            clickAction = { clickData -> onItemClicked(clickData) }
        )
    }

    private fun selectCheckProblem(id: String) {
        synchronized(payload) {
            // Replaces the collected data with the worker's result for this id, then redraws the
            // dialog so the item reflects the change.
            payload.value = payload.value.copy(
                collectedData = collectedDataWorker.toggleProblem(
                    currentData = payload.value.collectedData,
                    problemId = id
                )
            )
        }
        refreshDialog()
    }

    private fun refreshDialog() {
        commandEvent.value = RentFeedbackViewCommand.ChangeDialog(uiItems = createReasonItems())
    }

    fun onItemClicked(clickData: ClickData) {
        // Reserved ids are checked first. "accept" starts a send and "decline" only logs an event.
        // Any other non-empty id is looked up as a problem id, and an empty id goes to the common
        // action processor. A problem whose id equals "accept" or "decline" would therefore never
        // reach onProblemClicked.
        when (clickData.id) {
            "accept" -> sendFeedback()
            "decline" -> analytics.logEvent(events.cancelSkipEvent())
            else -> {
                if (clickData.id.isNotEmpty()) {
                    onProblemClicked(clickData.id)
                } else {
                    commonActionProcessor.processClick(clickData)
                }
            }
        }
    }

    fun exitFeedback() {
        // Deletes every image path listed in the collected data, then erases helpdesk camera
        // photos, and only after that navigates to Exit.
        pickerInteractor.deleteFiles(payload.value.collectedData.allImages.map(::File))
        helpdeskCameraPhotoEraser.eraseAll()
        coordinator.navigate(RentFeedbackPath.Exit)
    }
}
