/*
 * Runs a bottom sheet where the user rates one rent. It loads the rent's rating data, collects a
 * star value, selected option chips and a comment, then sends them and reports the outcome to
 * actionsPublisher. All of this lives in payloadState. loadData moves progressState from Loading
 * to Done or Error, and sendFeedback moves it from Sending to Done or Error. One-off effects go
 * out through two channels: commands carries error dialogs, the success toast and keyboard
 * toggles, while viewCommands carries scroll requests.
 */
package ru.belnolor.feedback.presentation.rent_rate

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.withContext
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.components.data.handleActionId
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createStateFlow
import ru.belnolor.belnolor_core.presentation.deli_sheet.DeliSheetViewCommand
import ru.belnolor.belnolor_core.presentation.deli_sheet.DeliSheetViewModel
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderData
import ru.belnolor.design_system.components.chip_48.Chip48Data
import ru.belnolor.design_system.components.stars_group.StarsGroupData
import ru.belnolor.design_system.components.text_area.helper.TextAreaPayloadManager
import ru.belnolor.design_system.components.text_input_holder.data.TextInputHolderInteraction
import ru.belnolor.design_system.components.text_input_holder.data.TextInputHolderInteractionResult
import ru.belnolor.design_system.components.text_input_holder.data.TextInputInteractionResult
import ru.belnolor.design_system.components.toast_notification.ToastNotificationData
import ru.belnolor.design_system.components.toast_notification.builder.ToastNotificationDismissStrategy
import ru.belnolor.design_system.components.toast_notification.delegate.ToastNotificationUiData
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.extensions.toComponentText
import ru.belnolor.feedback.R
import ru.belnolor.feedback.data.interactor.FeedbackRateRentInteractor
import ru.belnolor.feedback.navigation.params.FeedbackRateRentStartParams
import ru.belnolor.feedback.presentation.rent_rate.mapper.FeedbackRateRentUIDataMapper
import ru.belnolor.feedback_rate.domain.entity.FeedbackRateAction
import ru.belnolor.feedback_rate.domain.interactor.FeedbackRateActionsPublisher
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.domain.DispatchersProvider

/**
 * Rating sheet for one rent. All sheet content is derived from payloadState through the getters
 * below, so every state change must be followed by updateContent() to reach the screen.
 */
internal class FeedbackRateRentViewModel(
    override val coroutineRunner: CoroutineRunner,
    private val params: FeedbackRateRentStartParams,
    private val dispatchers: DispatchersProvider,
    private val interactor: FeedbackRateRentInteractor,
    private val actionsPublisher: FeedbackRateActionsPublisher,
    private val uiDataMapper: FeedbackRateRentUIDataMapper,
    private val errorUiMapper: ErrorUiMapper,
    private val textAreaPayloadManager: TextAreaPayloadManager,
    private val commonActionProcessor: CommonActionProcessor,
) : DeliSheetViewModel(coroutineRunner) {

    /**
     * Channel for one-off UI effects: ShowError, ShowToast and ToggleKeyboard. These are consumed
     * as events rather than kept as screen state.
     */
    val commands = createSingleLiveEvent<FeedbackRateRentViewCommand>()

    /**
     * The sheet opens in Loading with no data and with the star value preset from params.rating.
     * succesSentFeedback starts false, so closing before a successful send publishes Canceled.
     */
    private val payloadState = createStateFlow(
        FeedbackRateRentViewPayload(
            progressState = FeedbackRateRentProgressState.Loading,
            data = null,
            rateValue = params.rating,
            commentText = null,
            succesSentFeedback = false,
            selectedOptionIds = emptyList(),
        )
    )

    /**
     * The buttons depend on both the loaded data and the progress state, so they are rebuilt on
     * each updateContent().
     */
    override fun getActionButtons() = uiDataMapper.createButtons(payloadState.value.data, payloadState.value.progressState)

    /**
     * The comment field's content comes from textAreaPayloadManager, keyed by
     * uiDataMapper.commentId, and not from commentText in the state. The two are kept in step
     * through handleTextInputResult.
     */
    override fun getContentItems() = uiDataMapper.createItems(
            payloadState.value.rateValue,
            payloadState.value.selectedOptionIds,
            payloadState.value.progressState,
            payloadState.value.data,
            textAreaPayloadManager.getPayload(uiDataMapper.commentId)
        )

    override fun getHeaderData(): BottomSheetHeaderData = uiDataMapper.createHeader(payloadState.value.data)

    /**
     * Only the Sending state counts as loading here; the initial Loading state does not.
     */
    override fun isLoading(): Boolean = payloadState.value.progressState is FeedbackRateRentProgressState.Sending

    private fun sendFeedback() {
        // Sending is set and pushed to the screen before the launch. This makes isLoading() true,
        // and onItemClick ignores clicks while the request runs, so repeated taps cannot start a
        // second send.
        payloadState.value = payloadState.value.copy(progressState = FeedbackRateRentProgressState.Sending)
        updateContent()
        launchWithDefaults(viewModelScope, {
            val result = withContext(dispatchers.defaultDispatcher) {
                // Rating, options and comment are read from the state when the block runs on the
                // default dispatcher. A null comment is sent as an empty string.
                payloadState.value.run {
                    interactor.sendFeedbackRateRent(
                        params.rentId,
                        rateValue,
                        selectedOptionIds,
                        commentText.orEmpty(),
                        params.screenType
                    )
                }
            }
            // succesSentFeedback is set before dismiss() so that onCloseRequested no longer publishes Canceled
            // once the feedback has been sent.
            payloadState.value = payloadState.value.copy(
                progressState = FeedbackRateRentProgressState.Done,
                succesSentFeedback = true,
            )
            // The toast title is the message returned by the interactor, not a local string.
            showSuccessToast(result.message)
            // Subscribers learn which rent was rated and whether the app-level feedback step
            // should follow.
            actionsPublisher.publish(
                FeedbackRateAction.SuccessSent(
                    rentId = params.rentId,
                    isAppFeedbackRequired = result.isAppFeedbackRequired
                )
            )
            dismiss()
        }, { e ->
            payloadState.value = payloadState.value.copy(progressState = FeedbackRateRentProgressState.Error)
            // The retry action re-runs sendFeedback, which sets Sending again. Any other dismissal
            // closes the sheet without publishing Canceled.
            commands.value = FeedbackRateRentViewCommand.ShowError(
                uiError = errorUiMapper.mapError(e, isRetryable = true, forStyle = DialogStyle.Sheet),
                onActionClick = { actionId -> actionId.handleActionId { sendFeedback() } },
                onDismissAction = { action ->
                    // Anything but a retry closes the sheet
                    if ((action?.payload as? UiBlockAction.Ok)?.actionId != "retry") {
                        dismiss()
                    }
                }
            )
        })
    }

    private fun showSuccessToast(title: String) {
        commands.value = FeedbackRateRentViewCommand.ShowToast(
            uiData = ToastNotificationUiData(
                id = "success_toast_feedback",
                componentData = ToastNotificationData(
                    title = title.toComponentText(),
                    leadingIcon = ComponentIcon.Image.Drawable(R.drawable.ic_success),
                ),
                dismissStrategy = ToastNotificationDismissStrategy.createDefault(),
            )
        )
    }

    /**
     * Each call, including a retry from the error dialog, resets the state to Loading. It then
     * replaces data with the fetched result on success.
     */
    override fun loadData() {
        payloadState.value = payloadState.value.copy(progressState = FeedbackRateRentProgressState.Loading)
        updateContent()
        launchWithDefaults(viewModelScope, {
            val result = withContext(dispatchers.defaultDispatcher) {
                interactor.getFeedbackRateRentData(params.rentId)
            }
            payloadState.value = payloadState.value.copy(
                progressState = FeedbackRateRentProgressState.Done,
                data = result,
            )
            updateContent()
        }, { e ->
            payloadState.value = payloadState.value.copy(progressState = FeedbackRateRentProgressState.Error)

            commands.value = FeedbackRateRentViewCommand.ShowError(
                uiError = errorUiMapper.mapError(e, isRetryable = true, forStyle = DialogStyle.Sheet),
                onActionClick = { actionId -> actionId.handleActionId { loadData() } },
                onDismissAction = { action ->
                    // Anything but a retry cancels the rating and closes the sheet
                    if ((action?.payload as? UiBlockAction.Ok)?.actionId != "retry") {
                        // Canceled is published only here, when loading fails and the user leaves
                        // without retrying. On retry, loadData is called again instead.
                        actionsPublisher.publish(FeedbackRateAction.Canceled)
                        dismiss()
                    }
                }
            )
        })
    }

    override fun onItemClick(data: ClickData) {
        super.onItemClick(data)
        // super.onItemClick runs first, but no payload is handled while a send is in progress.
        if (payloadState.value.progressState == FeedbackRateRentProgressState.Sending) return

        when (val payload = data.payload) {
            is Chip48Data -> {
                // Toggles the clicked chip's id in the selection. For example, with [1, 3]
                // selected, clicking 3 gives [1] and clicking 2 gives [1, 3, 2].
                payloadState.value = payloadState.value.copy(
                    selectedOptionIds = when {
                        data.id !in payloadState.value.selectedOptionIds -> payloadState.value.selectedOptionIds + data.id
                        data.id in payloadState.value.selectedOptionIds -> payloadState.value.selectedOptionIds - data.id
                        else -> payloadState.value.selectedOptionIds
                    }
                )
                updateContent()
                hideKeyboard()
            }

            is StarsGroupData.Mark -> {
                // A star click replaces the rating outright; it is not a toggle.
                payloadState.value = payloadState.value.copy(rateValue = payload.value)
                updateContent()
                hideKeyboard()
            }

            is UiBlockAction.Ok -> {
                // Only the "accept" action starts sending. Other Ok actions just hide the
                // keyboard.
                if (payload.actionId == "accept") {
                    sendFeedback()
                }
                hideKeyboard()
            }

            is TextInputHolderInteraction -> {
                // The manager updates its own payload for the comment field and reports results
                // back through handleTextInputResult. The content is refreshed afterwards in
                // either case.
                textAreaPayloadManager.handleInteraction(payload, ::handleTextInputResult)
                updateContent()
            }

            // A click with no payload, such as on empty space, only dismisses the keyboard.
            null -> {
                hideKeyboard()
            }

            else -> {
                // Payloads this sheet does not know are passed to the shared processor.
                commonActionProcessor.processClick(data)
                hideKeyboard()
            }
        }
    }

    fun onKeyboardDismissed() {
        hideKeyboard()
    }

    /**
     * When the keyboard hides, the manager's payload is reset. Content is refreshed and scrolled
     * to the bottom whether the keyboard shows or hides.
     */
    fun onKeyboardVisibilityChanged(visible: Boolean) {
        if (!visible) {
            textAreaPayloadManager.reset()
        }
        updateContent()
        viewCommands.tryEmit(DeliSheetViewCommand.ScrollToBottom)
    }

    /**
     * Called when the sheet is being closed. It publishes Canceled unless a send has already
     * succeeded, so a successful rating is never followed by a cancel.
     */
    fun onCloseRequested() {
        if (payloadState.value.succesSentFeedback.not()) {
            actionsPublisher.publish(FeedbackRateAction.Canceled)
        }
    }

    private fun hideKeyboard() {
        commands.value = FeedbackRateRentViewCommand.ToggleKeyboard(uiDataMapper.commentId, false)
    }

    private fun handleTextInputResult(interactionResult: TextInputHolderInteractionResult) {
        // Results from inputs other than the comment field are ignored.
        if (interactionResult.inputId != uiDataMapper.commentId) {
            return
        }

        when (interactionResult) {
            is TextInputInteractionResult.HandleTextInput -> {
                // Scrolls only when the text grew. With "ab" stored and "abc" typed, 3 > 2 gives
                // true; after deleting back to "ab" it gives false. A null stored comment counts
                // as length 0.
                val shouldScrollToBottom = interactionResult.text.length > payloadState.value.commentText?.length ?: 0
                payloadState.value = payloadState.value.copy(
                    commentText = interactionResult.text
                )
                updateContent()

                // A growing comment that contains only whitespace does not trigger a scroll.
                if (interactionResult.text.isNotBlank() && shouldScrollToBottom) {
                    viewCommands.tryEmit(DeliSheetViewCommand.ScrollToBottom)
                }
            }

            is TextInputInteractionResult.ToggleKeyboard -> {
                // The manager's keyboard request is forwarded with the input id it names.
                commands.value = FeedbackRateRentViewCommand.ToggleKeyboard(
                    interactionResult.inputId,
                    interactionResult.show
                )
            }
        }
    }

    /**
     * The manager is reset when the view model is cleared, so its comment payload does not outlive
     * this sheet.
     */
    override fun onCleared() {
        super.onCleared()
        textAreaPayloadManager.reset()
    }
}
