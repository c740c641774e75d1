/*
 * Runs the email change screen. payloadFlow holds the trimmed text the user entered, and every
 * change to it is mapped into viewState. Text and focus actions pass through
 * TextInputPayloadManager, whose results become payload updates or keyboard commands. Submitting
 * sends the text to EmailInteractor, then shows a success toast, publishes the new email through
 * EmailChangeInteractor, waits, and navigates back. When the request fails, the screen shows an
 * error state and an error toast instead.
 */
package ru.belnolor.settings.presentation.email

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createStateFlow
import ru.belnolor.core.viewmodel.extensions.createStateFlowOf
import ru.belnolor.design_system.components.text_input_holder.data.TextInputHolderInteractionResult
import ru.belnolor.design_system.components.text_input_holder.data.TextInputInteraction
import ru.belnolor.design_system.components.text_input_holder.data.TextInputInteractionResult
import ru.belnolor.design_system.components.text_input_holder.helper.TextInputPayloadManager
import ru.belnolor.design_system.compose.common.UiAction
import ru.belnolor.design_system.compose.text_input.TextInputComposeAction
import ru.belnolor.settings.domain.interactor.email.EmailChangeInteractor
import ru.belnolor.settings.domain.interactor.email.EmailInteractor
import ru.belnolor.settings.presentation.email.data.EmailStartParams
import ru.belnolor.settings.ui.email.EmailScreenAction
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.util.domain.EmailValidator

internal class EmailViewModel(
    override val savedStateHandle: SavedStateHandle,
    private val params: EmailStartParams,
    private val emailValidator: EmailValidator,
    private val emailInteractor: EmailInteractor,
    private val emailChangeInteractor: EmailChangeInteractor,
    private val dispatchersProvider: DispatchersProvider,
    private val textInputPayloadManager: TextInputPayloadManager,
    private val uiDataMapper: EmailUiDataMapper,
    coroutineRunner: CoroutineRunner
) : BaseViewModel(coroutineRunner) {

    /**
     * This placeholder state has no error, a disabled button and no loading. observePayload
     * replaces it as soon as it collects the payload's current value.
     */
    private val viewStateFlow =
        createStateFlowOf(uiDataMapper.mapViewState(EMAIL_INPUT_ID, false, false, false))
    val viewState = viewStateFlow.asStateFlow()
    val commandEvent = createSingleLiveEvent<EmailViewCommand>()
    /**
     * The payload starts with the current email, so the button starts disabled because
     * isValidNewInput rejects an unchanged address.
     */
    private val payloadFlow = createStateFlow(
        EmailViewPayload(params.email)
    )


    /**
     * subscribeToInput runs first, so the manager stores the current email for EMAIL_INPUT_ID
     * before observePayload builds state from that stored payload.
     */
    init {
        subscribeToInput()
        observePayload()
    }

    /**
     * The when has no else branch, so any other action is silently ignored.
     */
    fun onAction(action: UiAction) {
        when (action) {
            is EmailScreenAction.Submit -> onSubmit()
            is EmailScreenAction.Back -> emitBack()
            is TextInputComposeAction.TextChanged -> onTextChanged(action)
            is TextInputComposeAction.FocusChanged -> onFocusChanged(action)
        }

    }

    /**
     * Every payload change rebuilds the state with the error cleared and loading off. This means
     * editing after a failed submit removes the error mark and can enable the button again.
     */
    private fun observePayload() {
        payloadFlow
            .onEach { payload ->
                viewStateFlow.update {
                    uiDataMapper.mapViewState(
                        EMAIL_INPUT_ID,
                        hasError = false,
                        isButtonEnable = isValidNewInput(payload.text),
                        isLoading = false
                    )
                }
            }.launchIn(viewModelScope)

    }

    private fun isValidNewInput(userInputValue: String) =
        emailValidator.isValid(userInputValue) && userInputValue != params.email

    private fun emitBack() {
        commandEvent.value = EmailViewCommand.Back
    }

    /**
     * This only seeds the manager with the initial text, and the interaction result is not used.
     */
    private fun subscribeToInput() {
        textInputPayloadManager.handleInteraction(TextInputInteraction.TextInput(EMAIL_INPUT_ID, params.email)) {
            // Ignore...
        }
    }

    private fun onTextChanged(action: TextInputComposeAction.TextChanged) {
        textInputPayloadManager.handleInteraction(action.toInteraction()) { result ->
            result.handleTextResult()
        }
    }

    private fun TextInputHolderInteractionResult.handleTextResult() {
        when (this) {
            is TextInputInteractionResult.HandleTextInput -> {
                payloadFlow.update { it.withText(text.trim()) }
            }

            else -> Unit
        }
    }

    /**
     * Focus results lead only to keyboard commands. Other result types change nothing here.
     */
    private fun onFocusChanged(action: TextInputComposeAction.FocusChanged) {
        textInputPayloadManager.handleInteraction(action.toInteraction()) { result ->
            result.handleFocusResult()
        }
    }

    private fun TextInputHolderInteractionResult.handleFocusResult() {
        when (this) {
            is TextInputInteractionResult.ToggleKeyboard -> {
                commandEvent.value = EmailViewCommand.ToggleKeyboard(show)
            }
            else -> Unit
        }
    }

    /**
     * First, the button shows loading and the input is disabled. The request then runs on the
     * default dispatcher and uses the payload text as it is at that moment. After the request
     * returns, the success toast is shown, the email is emitted, and Back is sent 2000 ms later.
     * In onError, the input is marked as having an error and the button stays disabled until the
     * payload changes again.
     */
    private fun onSubmit() {
        viewModelScope.launchWithDefaults(block = {
            viewStateFlow.update {
                uiDataMapper.mapViewState(
                    EMAIL_INPUT_ID,
                    hasError = false,
                    isButtonEnable = false,
                    isLoading = true
                )
            }
            withContext(dispatchersProvider.defaultDispatcher) {
                emailInteractor.requestEmailChange(payloadFlow.value.text)
            }
            commandEvent.value = EmailViewCommand.ShowToast(uiDataMapper.buildSuccessToast())
            emailChangeInteractor.emitEmail(payloadFlow.value.text)
            delay(2000L)
            commandEvent.value = EmailViewCommand.Back
        }, onError = { err ->
            viewStateFlow.update {
                uiDataMapper.mapViewState(
                    EMAIL_INPUT_ID,
                    hasError = true,
                    isButtonEnable = false,
                    isLoading = false
                )
            }
            commandEvent.value = EmailViewCommand.ShowToast(uiDataMapper.buildErrorToast(err))
        })
    }

    /**
     * This id links the view model's calls to the manager with the mapper's payload lookup, so
     * both must use the same value.
     */
    private companion object {
        private const val EMAIL_INPUT_ID = "user_input"
    }
}
