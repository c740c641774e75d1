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
 * Rating sheet for one rent. All sheet content is derived from viewState through the getters
 * below, so every state change must be followed by refreshSheet() to reach the screen.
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

    val commands = createSingleLiveEvent<FeedbackRateRentViewCommand>()

    /**
     * data stays null until loadData succeeds. The mark starts from the start params, so a preset
     * rating is kept.
     */
    private val viewState = createStateFlow(
        FeedbackRateRentViewPayload(
            progressState = FeedbackRateRentProgressState.Loading,
            data = null,
            mark = params.initialMark,
            comment = null,
            isDone = false,
            ratings = emptyList(),
        )
    )

    override val buttons
        get() = uiDataMapper.createButtons(viewState.value.data, viewState.value.progressState)

    override val items
        get() = uiDataMapper.createItems(
            viewState.value.mark,
            viewState.value.ratings,
            viewState.value.progressState,
            viewState.value.data,
            textAreaPayloadManager.getPayload(uiDataMapper.commentId)
        )

    override val header: BottomSheetHeaderData
        get() = uiDataMapper.createHeader(viewState.value.data)

    override val isSending: Boolean
        get() = viewState.value.progressState is FeedbackRateRentProgressState.Sending

    private fun sendFeedback() {
        // Sending is set and shown before the request starts, so isSending is already true and
        // onClick ignores further clicks while the request runs.
        viewState.value = viewState.value.copy(progressState = FeedbackRateRentProgressState.Sending)
        refreshSheet()
        launchWithDefaults(viewModelScope, {
            val result = withContext(dispatchers.defaultDispatcher) {
                // Mark, ratings and comment are read when the background block runs, not when the
                // send was requested.
                viewState.value.run {
                    interactor.sendFeedbackRateRent(
                        params.rentId,
                        mark,
                        ratings,
                        comment,
                        params.screenType
                    )
                }
            }
            // isDone is set before dismiss() so that onCloseRequested no longer publishes Canceled
            // once the feedback has been sent.
            viewState.value = viewState.value.copy(
                progressState = FeedbackRateRentProgressState.Done,
                isDone = true,
            )
            showSuccessToast(result.message)
            actionsPublisher.publish(
                FeedbackRateAction.SuccessSent(
                    rentId = params.rentId,
                    isAppFeedbackRequired = result.isAppFeedbackRequired
                )
            )
            dismiss()
        }, { e ->
            viewState.value = viewState.value.copy(progressState = FeedbackRateRentProgressState.Error)
            // The state stays Error until the user acts. A retry calls sendFeedback again with the
            // current mark, ratings and comment.
            commands.value = FeedbackRateRentViewCommand.ShowError(
                error = errorUiMapper.buildUiError(
                    throwable = e,
                    isSupportShown = true,
                    style = DialogStyle.Sheet
                ),
                completeWithOk = { actionId -> handleActionId(actionId) { sendFeedback() } },
                completeWithCancel = { action ->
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
            data = ToastNotificationUiData(
                id = "success_toast_feedback",
                componentData = ToastNotificationData(
                    title = title.toComponentText(),
                    leadingIcon = ComponentIcon.Image.Drawable(R.drawable.ic_success),
                ),
                dismissStrategy = ToastNotificationDismissStrategy.createDefault(),
            )
        )
    }

    override fun loadData() {
        viewState.value = viewState.value.copy(progressState = FeedbackRateRentProgressState.Loading)
        refreshSheet()
        launchWithDefaults(viewModelScope, {
            val result = withContext(dispatchers.defaultDispatcher) {
                interactor.getFeedbackRateRentData(params.rentId)
            }
            viewState.value = viewState.value.copy(
                progressState = FeedbackRateRentProgressState.Done,
                data = result,
            )
            refreshSheet()
        }, { e ->
            viewState.value = viewState.value.copy(progressState = FeedbackRateRentProgressState.Error)

            commands.value = FeedbackRateRentViewCommand.ShowError(
                error = errorUiMapper.buildUiError(
                    throwable = e,
                    isSupportShown = true,
                    style = DialogStyle.Sheet
                ),
                completeWithOk = { actionId -> handleActionId(actionId) { loadData() } },
                completeWithCancel = { action ->
                    // Anything but a retry cancels the rating and closes the sheet
                    if ((action?.payload as? UiBlockAction.Ok)?.actionId != "retry") {
                        // Canceled is published before the sheet closes, because after a failed
                        // load there is nothing to send.
                        actionsPublisher.publish(FeedbackRateAction.Canceled)
                        dismiss()
                    }
                }
            )
        })
    }

    override fun onClick(data: ClickData) {
        super.onClick(data)
        // super.onClick still runs while sending, but no local state changes until the request
        // finishes.
        if (viewState.value.progressState == FeedbackRateRentProgressState.Sending) return

        when (val payload = data.payload) {
            is Chip48Data -> {
                viewState.value = viewState.value.copy(
                    ratings = when {
                        // Toggles the chip id. An id is added only when absent, so the list never
                        // holds duplicates. For example, [a] with a click on a gives [], and then
                        // a click on b gives [b].
                        data.id !in viewState.value.ratings -> viewState.value.ratings + data.id
                        data.id in viewState.value.ratings -> viewState.value.ratings - data.id
                        else -> viewState.value.ratings
                    }
                )
                refreshSheet()
                hideKeyboard()
            }

            is StarsGroupData.Mark -> {
                viewState.value = viewState.value.copy(mark = payload.value)
                refreshSheet()
                hideKeyboard()
            }

            is UiBlockAction.Ok -> {
                // Only the "accept" action sends. Any other Ok action just hides the keyboard.
                if (payload.actionId == "accept") {
                    sendFeedback()
                }
                hideKeyboard()
            }

            is TextInputHolderInteraction -> {
                // The manager may call handleTextInputResult synchronously. The sheet is refreshed
                // afterwards so the text area payload is shown.
                textAreaPayloadManager.handleInteraction(payload, ::handleTextInputResult)
                refreshSheet()
            }

            null -> {
                hideKeyboard()
            }

            else -> {
                commonActionProcessor.process(data)
                hideKeyboard()
            }
        }
    }

    fun onKeyboardDismissed() {
        hideKeyboard()
    }

    fun onKeyboardVisibilityChanged(visible: Boolean) {
        if (!visible) {
            // The text area payload is dropped once the keyboard hides. items reads it through
            // getPayload on the next refresh.
            textAreaPayloadManager.reset()
        }
        refreshSheet()
        viewCommands.publish(DeliSheetViewCommand.ScrollToBottom)
    }

    fun onCloseRequested() {
        // Canceled is published only if the feedback was not sent successfully.
        if (viewState.value.isDone.not()) {
            actionsPublisher.publish(FeedbackRateAction.Canceled)
        }
    }

    private fun hideKeyboard() {
        commands.value = FeedbackRateRentViewCommand.ToggleKeyboard(uiDataMapper.commentId, false)
    }

    private fun handleTextInputResult(interactionResult: TextInputHolderInteractionResult) {
        // Results for any input other than the comment field are ignored.
        if (interactionResult.inputId != uiDataMapper.commentId) {
            return
        }

        when (interactionResult) {
            is TextInputInteractionResult.HandleTextInput -> {
                // Elvis binds tighter than the comparison, so a null comment counts as length 0.
                // Typing "ab" over a null comment gives 2 > 0 and scrolls; deleting from "abc" to
                // "ab" gives 2 > 3 and does not.
                val shouldScrollToBottom = interactionResult.text.length > viewState.value.comment?.length ?: 0
                viewState.value = viewState.value.copy(
                    comment = interactionResult.text
                )
                refreshSheet()

                // Blank text never scrolls, even when it grows.
                if (interactionResult.text.isNotBlank() && shouldScrollToBottom) {
                    viewCommands.publish(DeliSheetViewCommand.ScrollToBottom)
                }
            }

            is TextInputInteractionResult.ToggleKeyboard -> {
                commands.value = FeedbackRateRentViewCommand.ToggleKeyboard(
                    interactionResult.inputId,
                    interactionResult.show
                )
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The text area payload lives in the manager, so it is cleared together with this view
        // model.
        textAreaPayloadManager.clear()
    }
}
