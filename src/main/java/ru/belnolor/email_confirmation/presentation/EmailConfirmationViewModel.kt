/*
 * A bottom sheet for confirming the user's email address or reporting that it is already
 * confirmed, with `params.state` choosing which of the two the sheet shows. Screen data lives in
 * two flows. `payloadFlow` holds the email text, and each change to it is validated and written
 * into `state`. Every emission of `state` calls `updateContent`, and the overridden getters read
 * `currentState` to build the header, the input field and the action button. Pressing save sends
 * the typed email to `emailInteractor`. Success shows a toast and dismisses the sheet. A failure
 * becomes an inline validation message, a countdown that locks the button, or an error sheet whose
 * action retries the save.
 */
package ru.belnolor.email_confirmation.presentation

import android.text.InputType
import androidx.lifecycle.viewModelScope
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import ru.belnolor.components.data.handleActionId
import ru.belnolor.components.data.ui.ActionButtonWidgetUiData
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.core.viewmodel.extensions.createSharedFlow
import ru.belnolor.core.viewmodel.extensions.createStateFlow
import ru.belnolor.core.viewmodel.extensions.createStateFlowOf
import ru.belnolor.belnolor_core.presentation.deli_sheet.DeliSheetViewModel
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderData
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderIllustration
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderText
import ru.belnolor.design_system.components.primary_button.PrimaryButtonData
import ru.belnolor.design_system.components.primary_button.PrimaryButtonStyle
import ru.belnolor.design_system.components.primary_button.delegate.PrimaryButtonUiData
import ru.belnolor.design_system.components.secondary_button_main.SecondaryButtonMainData
import ru.belnolor.design_system.components.secondary_button_main.delegate.SecondaryButtonMainUiData
import ru.belnolor.design_system.components.text_input.delegate.TextInputUiData
import ru.belnolor.design_system.components.text_input.helper.TextInputUiDataMapper
import ru.belnolor.design_system.components.text_input_holder.data.TextInputInteraction
import ru.belnolor.design_system.components.text_input_holder.data.TextInputInteractionResult
import ru.belnolor.design_system.components.text_input_holder.helper.TextInputPayloadManager
import ru.belnolor.design_system.components.toast_notification.ToastNotificationData
import ru.belnolor.design_system.components.toast_notification.builder.ToastNotificationDismissStrategy
import ru.belnolor.design_system.components.toast_notification.delegate.ToastNotificationUiData
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.design_system.data.ComponentSize
import ru.belnolor.design_system.extensions.toComponentText
import ru.belnolor.email_confirmation.domain.exception.EmailTooManyAttemptsError
import ru.belnolor.email_confirmation.domain.exception.EmailValidationError
import ru.belnolor.email_confirmation_api.EmailConfirmationStartParams
import ru.belnolor.resources.R
import ru.belnolor.settings.domain.interactor.email.EmailInteractor
import ru.belnolor.settings.domain.interactor.profile.GetProfileInteractor
import ru.belnolor.util.android.extensions.intDpToPx
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.countdownDurationFlow
import ru.belnolor.util.coroutine.launchWithErrorStrategy
import ru.belnolor.util.coroutine.runCoroutine
import ru.belnolor.util.domain.EmailValidator
import ru.belnolor.util.domain.ResourceManager
import ru.belnolor.util.extensions.formatDuration

/**
 * View model for the email confirmation sheet; `coroutineRunner` is handed straight to
 * `DeliSheetViewModel`, and the other dependencies supply text, validation, the profile and the
 * email change request.
 */
internal class EmailConfirmationViewModel(
    private val params: EmailConfirmationStartParams,
    private val payloadManager: TextInputPayloadManager,
    private val uiDataMapper: TextInputUiDataMapper,
    private val emailValidator: EmailValidator,
    private val resourceManager: ResourceManager,
    private val profileInteractor: GetProfileInteractor,
    private val emailInteractor: EmailInteractor,
    private val errorUiMapper: ErrorUiMapper,
    coroutineRunner: CoroutineRunner,
) : DeliSheetViewModel(coroutineRunner) {

    /**
     * Non-null only while the too-many-attempts countdown runs; while set, the primary button
     * stays disabled and the payload observer stops replacing the countdown title.
     */
    private var timerJob: Job? = null

    /**
     * One-off UI events for the view (keyboard toggling, error sheets, toasts), emitted with
     * `tryEmit` so callers never suspend.
     */
    val commands = createSharedFlow<EmailConfirmationCommand>()
    /**
     * Header texts, button title, button enablement, loading flag and validation message;
     * `observeState` refreshes the sheet content on each change.
     */
    private val state = createStateFlowOf(EmailConfirmationViewState())

    /**
     * Email input model: `currentEmail` from the profile, `userInputValue` as typed, and
     * `isEditingStarted` once the user has typed.
     */
    private val payloadFlow = createStateFlow(EmailConfirmationViewPayload())

    private val currentState: EmailConfirmationViewState
        get() = state.value

    /**
     * The title and subtitle come from state seeded in `init`, and the illustration is a fixed 190
     * by 190 dp image.
     */
    override fun getHeaderData(): BottomSheetHeaderData {
            return BottomSheetHeaderData(
                title = BottomSheetHeaderText.Value(currentState.headerTitle.toComponentText()),
                subtitle = BottomSheetHeaderText.Value(currentState.headerSubtitle.toComponentText()),
                illustration = BottomSheetHeaderIllustration.Value(
                    size = ComponentSize(
                        width = 190.intDpToPx(),
                        height = 190.intDpToPx(),
                    ),
                    icon = ComponentIcon.Image.Drawable(R.drawable.ic_email_confirmation),
                ),
            )
        }

    override fun getActionButtons(): List<ActionButtonWidgetUiData> {
            // The button type follows `params.state`: a primary save button for
            // `NEED_CONFIRMATION`, a secondary "great" button for `CONFIRMED`, and nothing for any
            // other state.
            val wrapper: UiData? = when (params.state) {
                EmailConfirmationStartParams.State.NEED_CONFIRMATION -> PrimaryButtonUiData(
                    id = EMAIL_CONFIRMATION_ACTION_ID,
                    primaryButtonData = if (currentState.isLoading) {
                        // While a request is in flight the primary button shows a loading style
                        // instead of its title.
                        PrimaryButtonData.Loading(
                            style = PrimaryButtonStyle.standardStyle,
                        )
                    } else {
                                // Enabled only when validation passed and no countdown is running,
                                // so a running countdown keeps the button disabled whatever the
                                // input.
                                PrimaryButtonData.Content(
                                    style = PrimaryButtonStyle.standardStyle,
                                    title = currentState.buttonTitle.toComponentText(),
                                    enabled = currentState.isButtonEnabled && timerJob == null
                                )
                            },
                            padding = ComponentPadding.all,
                            clickData = ClickData(SAVE_AND_CONFIRM_ACTION_ID)
                        )

                        EmailConfirmationStartParams.State.CONFIRMED -> SecondaryButtonMainUiData(
                            itemId = EMAIL_CONFIRMATION_ACTION_ID,
                            data = SecondaryButtonMainData.Content(
                                title = currentState.buttonTitle.toComponentText(),
                            ),
                            padding = ComponentPadding.all,
                            action = ClickData(GREAT_ACTION_ID),
                        )

                        else -> null
                    }

            // A null wrapper gives an empty list, so states other than the two handled ones show
            // no action buttons.
            return wrapper?.let { uiData ->
                listOf(
                    ActionButtonWidgetUiData(EMAIL_CONFIRMATION_ACTION_ID, uiData, 0)
                )
            } ?: emptyList()
        }

    override fun getContentItems(): List<TextInputUiData> {
            // The input field exists only in `NEED_CONFIRMATION`; a confirmed address gets no
            // content items.
            return if (params.state == EmailConfirmationStartParams.State.NEED_CONFIRMATION) {
                val value = payloadFlow.value
                val currentEmail = value.currentEmail
                val payload = payloadManager
                    .getPayload(id = EMAIL_CONFIRMATION_INPUT_KEY)
                    .let {
                        if (!value.isEditingStarted && currentEmail.isNotEmpty()) {
                            it.copy(text = currentEmail)
                        } else {
                            it
                        }
                    }
                val label = resourceManager.getString(R.string.email_confirmation_input_label).toComponentText()
                // A validation message becomes the field caption, and its presence also sets
                // `hasError` below, so the caption and the error styling always appear together.
                val helperText = currentState.validationError?.toComponentText()
                val data = uiDataMapper.createUiData(
                    id = EMAIL_CONFIRMATION_INPUT_KEY,
                    hint = label,
                    caption = helperText,
                    payload = payload,
                    inputType = InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS or
                        InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS,
                )
                listOf(
                    data.copy(
                        textInputData = data.textInputData.copy(
                            hasError = helperText != null,
                        )
                    )
                )
            } else {
                emptyList()
            }
        }

    /**
     * A getter re-evaluated on each read: "save and confirm" when the payload has changes,
     * otherwise "confirm", and "great" for a confirmed address.
     */
    private val resendLabel
        get() = when (params.state) {
            EmailConfirmationStartParams.State.NEED_CONFIRMATION -> {
                val hasChanges = payloadFlow.value.hasChanges()
                if (hasChanges) {
                    resourceManager.getString(R.string.email_confirmation_save_and_confirm)
                } else {
                    resourceManager.getString(R.string.email_confirmation_confirm)
                }
            }

            EmailConfirmationStartParams.State.CONFIRMED -> resourceManager.getString(R.string.email_confirmation_great)

            else -> ""
        }

    private val subtitle
        get() = when (params.state) {
            EmailConfirmationStartParams.State.NEED_CONFIRMATION -> resourceManager.getString(R.string.email_confirmation_subtitle)
            EmailConfirmationStartParams.State.CONFIRMED -> resourceManager.getString(R.string.email_confirmation_confirmed_subtitle)

            else -> ""
        }

    private val title
        get() = when (params.state) {
            EmailConfirmationStartParams.State.NEED_CONFIRMATION -> resourceManager.getString(R.string.email_confirmation_title)
            EmailConfirmationStartParams.State.CONFIRMED -> resourceManager.getString(R.string.email_confirmation_confirmed_title)

            else -> ""
        }

    /**
     * Seeds the header texts and button label from the start params before any observer runs.
     */
    init {
        state.update {
            it.copy(
                headerTitle = title,
                headerSubtitle = subtitle,
                buttonTitle = resendLabel,
            )
        }
    }

    /**
     * The observers are started before the profile request, so the payload update made by
     * `loadUserEmail` is validated and relabels the button like any user edit.
     */
    override fun onInit() {
        super.onInit()
        observeEmailInput()
        observeState()
        loadUserEmail()
    }

    /**
     * Fetches the profile and copies its email into the payload; `isLoading` is cleared once the
     * email has been stored.
     */
    private fun loadUserEmail() {
        viewModelScope.runCoroutine {
            val profile = profileInteractor.getActualProfile()
            val userEmail = profile.userData.email.value
            // If the user started typing before the profile arrived, their text is kept as
            // `userInputValue` and only `currentEmail` is filled in.
            payloadFlow.update { it.copy(currentEmail = userEmail, userInputValue = if (it.isEditingStarted) it.userInputValue else userEmail) }
            state.update { it.copy(isLoading = false) }
        }
    }

    /**
     * `validateEmail` updates state first, so the following update reads the fresh
     * `validationError`. For example, typing "abc" fails the validator, sets an error and disables
     * the button; an empty field gives no error but is still disabled because it is empty.
     */
    private fun observeEmailInput() {
        payloadFlow
            .onEach {
                validateEmail(it.userInputValue)
                state.update { state ->
                    state.copy(
                        isButtonEnabled = it.userInputValue.isNotEmpty() && state.validationError == null
                    )
                }
            }
            // While the attempts timer runs, the button title shows the countdown
            .filter { timerJob == null }
            .onEach { state.update { it.copy(buttonTitle = resendLabel) } }
            .launchIn(viewModelScope)
    }

    /**
     * Each state emission calls `updateContent`, so every change to the loading flag, titles or
     * errors refreshes the sheet.
     */
    private fun observeState() {
        state
            .onEach { updateContent() }
            .launchIn(viewModelScope)
    }

    /**
     * Routes clicks by id; ids other than save and "great" are ignored.
     */
    override fun onItemClick(data: ClickData) {
        when (data.id) {
            SAVE_AND_CONFIRM_ACTION_ID -> saveEmail()

            GREAT_ACTION_ID -> {
                dismiss()
            }
        }
    }

    /**
     * The click payload must be a `TextInputInteraction`, otherwise the cast throws.
     */
    fun onInputInteraction(clickData: ClickData) {
        val interaction = clickData.payload as TextInputInteraction
        payloadManager.handleInteraction(interaction) { result ->
            when (result) {
                is TextInputInteractionResult.HandleTextInput -> {
                    // Marking editing as started stops the profile email from overriding the field
                    // text in `getContentItems`.
                    payloadFlow.update { it.copy(userInputValue = result.text, isEditingStarted = true) }
                }

                is TextInputInteractionResult.ToggleKeyboard -> commands.tryEmit(
                    EmailConfirmationCommand.ToggleKeyboard(
                        isVisible = result.show
                    )
                )

                else -> {}
            }
        }
    }

    /**
     * Reads the input at call time, shows loading, requests the change, then toasts and dismisses
     * only on success. Validation errors appear as the field caption, too many attempts start the
     * countdown, and any other error opens an error sheet that can rerun this method. `onFinally`
     * clears loading in every case.
     */
    private fun saveEmail() {
        viewModelScope.launchWithErrorStrategy(
            body = {
                val payload = payloadFlow.value
                val email = payload.userInputValue
                state.update { it.copy(isLoading = true) }
                emailInteractor.requestEmailChange(email)
                showToast(payload.hasChanges())
                dismiss()
            },
            onError = {
                when (it) {
                    is EmailValidationError -> {
                        // This message stays until the next payload change runs `validateEmail`
                        // again and replaces it.
                        state.update { state -> state.copy(validationError = it.message) }
                    }

                    is EmailTooManyAttemptsError -> startAttemptsTimer(it.remainingSeconds)

                    else -> showError(it)
                }
            },
            onFinally = { state.update { it.copy(isLoading = false) } }
        )
    }

    /**
     * The error sheet's action id goes through `handleActionId`, which is given `saveEmail` as the
     * retry.
     */
    private fun showError(error: Throwable) {
        val errorData = errorUiMapper.mapError(error, true, true, DialogStyle.Sheet)
        commands.tryEmit(
            EmailConfirmationCommand.ShowError(errorData) { actionId ->
                actionId.handleActionId { saveEmail() }
            }
        )
    }

    /**
     * Counts down from `remainingSeconds` in one-second steps; for example, 30 starts at 30
     * seconds. Each tick writes a "retry in" title with the formatted remaining time and keeps the
     * button disabled.
     */
    private fun startAttemptsTimer(remainingSeconds: Int) {
        timerJob = countdownDurationFlow(
            initialValue = remainingSeconds.toDuration(DurationUnit.SECONDS),
            interval = 1.toDuration(DurationUnit.SECONDS),
            onFinish = {
                timerJob = null
                state.update {
                    // Clearing `timerJob` first lets the payload observer relabel the button
                    // again. The finish step itself restores enablement from the validation state
                    // and recomputes the label, because relabeling was skipped while the countdown
                    // ran.
                    it.copy(isButtonEnabled = it.validationError == null, buttonTitle = resendLabel)
                }
            },
        ).onEach { duration ->
            val formattedDuration = duration.inWholeMilliseconds.formatDuration()
            state.update {
                val newTitle = resourceManager.getFormattedString(
                    R.string.email_confirmation_retry_in,
                    formattedDuration
                )
                it.copy(buttonTitle = newTitle, isButtonEnabled = false)
            }
        }
            .launchIn(viewModelScope)
    }

    /**
     * A blank input gives no error message, so an empty field is disabled without being marked
     * invalid; any other text must pass `emailValidator`.
     */
    private fun validateEmail(email: String) {
        val errorMessage = when {
            email.isBlank() || emailValidator.isValid(email) -> null
            else -> resourceManager.getString(R.string.email_confirmation_invalid_email)
        }
        state.update { it.copy(validationError = errorMessage) }
    }

    private fun showToast(isEmailChanged: Boolean) {
        val strategy = ToastNotificationDismissStrategy.defaultStrategies()
        // A changed address uses the "changed" title and subtitle pair; a save with no changes
        // uses the "sent" pair.
        val (titleRes, subtitleRes) = when (isEmailChanged) {
            true -> {
                R.string.email_confirmation_changed_toast_title to R.string.email_confirmation_changed_toast_subtitle
            }

            else -> R.string.email_confirmation_sent_toast_title to R.string.email_confirmation_sent_toast_subtitle
        }
        val title = resourceManager.getString(titleRes).toComponentText()
        val subtitle = resourceManager.getString(subtitleRes).toComponentText()
        val toastData = ToastNotificationData(
            title = title,
            subtitle = subtitle,
            icon = ru.belnolor.design_system.data.ComponentIcon.Image.Drawable(ru.belnolor.design_system.R.drawable.ic_toast_notification),
            shouldClipContent = true,
        )
        // The toast uses a fixed item id and the default dismiss strategies.
        val uiData = ToastNotificationUiData(
            itemId = "id_toast_notification",
            data = toastData,
            dismissStrategy = strategy,
        )

        commands.tryEmit(EmailConfirmationCommand.ShowToast(uiData))
    }

    /**
     * Ids shared between the built UI items and `onItemClick`, and the key used to look up the
     * input field's payload in `payloadManager`.
     */
    companion object {
        private const val SAVE_AND_CONFIRM_ACTION_ID = "id_save_and_confirm_action"
        private const val GREAT_ACTION_ID = "id_great_action"
        private const val EMAIL_CONFIRMATION_ACTION_ID = "id_email_confirmation_action"
        private const val EMAIL_CONFIRMATION_INPUT_KEY = "email_confirmation_input"
    }
}
