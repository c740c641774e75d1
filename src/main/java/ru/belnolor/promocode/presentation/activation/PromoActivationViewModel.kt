/*
 * Drives a bottom sheet where the user types and submits a promo code. Text input goes into
 * payloadFlow, which recomputes the state flags. Every state change then calls updateContent,
 * which rebuilds the header, input field and button through the mapper from the current state.
 * Submitting calls the interactor on the default dispatcher, shows any returned notification as a
 * toast, waits, then closes the sheet. On failure it shows an error toast and marks the input
 * invalid. Both collectors are started only in onInit, so input and state are observed only after
 * it runs.
 */
package ru.belnolor.promocode.presentation.activation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createStateFlow
import ru.belnolor.core.viewmodel.extensions.createStateFlowOf
import ru.belnolor.belnolor_core.presentation.deli_sheet.DeliSheetViewModel
import ru.belnolor.design_system.components.text_input_holder.data.TextInputInteraction
import ru.belnolor.design_system.components.text_input_holder.data.TextInputInteractionResult
import ru.belnolor.design_system.components.text_input_holder.helper.TextInputPayloadManager
import ru.belnolor.promocode.domain.interactor.PromoCodeInteractor
import ru.belnolor.promocode.presentation.activation.mapper.PromoActivationUIDataMapper
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.util.extensions.orFalse

internal class PromoActivationViewModel(
    private val promoCodeInteractor: PromoCodeInteractor,
    private val dispatchersProvider: DispatchersProvider,
    private val uiDataMapper: PromoActivationUIDataMapper,
    private val textInputPayloadManager: TextInputPayloadManager,
    coroutineRunner: CoroutineRunner,
) : DeliSheetViewModel(coroutineRunner) {

    val commands = createSingleLiveEvent<PromoActivationViewCommand>()

    private val payloadFlow: MutableStateFlow<PromoActivationViewPayload> =
        createStateFlow(PromoActivationViewPayload())

    private val stateFlow: MutableStateFlow<PromoActivationViewState> =
        createStateFlowOf(PromoActivationViewState())
    private val state get() = stateFlow.value

    override fun onInit() {
        super.onInit()
        observeInput()
        observeState()
    }

    private fun observeInput() {
        payloadFlow
            .onEach { payload -> stateFlow.update { it.copy(
                isActionEnabled = !payload.userInputValue.isBlank(),
                hasError = false
            ) } }
            .launchIn(viewModelScope)
    }

    private fun observeState() {
        stateFlow
            .onEach { updateContent() }
            .launchIn(viewModelScope)
    }

    override fun getHeaderData() = uiDataMapper.buildBottomSheetHeader()
    /**
     * orFalse treats a null hasError as no error. The field is disabled while a request is
     * running.
     */
    override fun getContentItems() = uiDataMapper.buildInputField(
        id = ID_INPUT,
        hasError = state.hasError.orFalse(),
        isEnabled = !state.isLoading
    )

    override fun getActionButtons() = uiDataMapper.buildActivateButton(
        id = ID_SUBMIT,
        isEnabled = state.isActionEnabled,
        isLoading = state.isLoading
    )

    override fun onItemClick(data: ClickData) {
        when (data.id) {
            ID_SUBMIT -> submit()
        }
    }

    fun onTextInputClick(clickData: ClickData) {
        // Expects the click payload to be a TextInputInteraction; the cast throws for any other
        // type.
        val payload = clickData.payload as TextInputInteraction
        textInputPayloadManager.handleInteraction(payload) { result ->
            when (result) {
                is TextInputInteractionResult.HandleTextInput ->
                    payloadFlow.update { it.copy(userInputValue = result.text.trim()) }
                is TextInputInteractionResult.ToggleKeyboard ->
                    commands.value = PromoActivationViewCommand.ToggleKeyboard(result.show)
            }
        }
    }

    private fun submit() {
        // The text is captured before launching, so edits made during the request do not change
        // the code being sent.
        val text = payloadFlow.value.userInputValue
        viewModelScope.launchWithDefaults(
            block = {
                stateFlow.update { it.copy(isLoading = true) }
                val result = withContext(dispatchersProvider.defaultDispatcher) {
                    promoCodeInteractor.activatePromoCode(text)
                }
                result.block?.let {
                    commands.value = PromoActivationViewCommand.ShowToast(uiDataMapper.toastForNotification(it))
                }

                delay(CLOSE_DELAY)
                commands.value = PromoActivationViewCommand.Back
            },
            onError = { throwable ->
                uiDataMapper.toastForError(throwable)?.let {
                    commands.value = PromoActivationViewCommand.ShowToast(it)
                }

                stateFlow.update {
                    // The button stays disabled and the error stays shown until the next payload
                    // change, which observeInput uses to reset both flags.
                    it.copy(
                        isActionEnabled = false,
                        hasError = true
                    )
                }
            },
            onFinally = {
                stateFlow.update { it.copy(isLoading = false) }
            }
        )
    }

    companion object {
        private const val CLOSE_DELAY = 2000L

        /**
         * These ids are passed to the mapper; onItemClick acts only on ID_SUBMIT.
         */
        private const val ID_SUBMIT = "id_submit"
        private const val ID_INPUT = "promocode_input"
    }
}
